/*
 * Base for a scanned QR result shown to the user. The constructor fills every display field by
 * calling overridable build methods in a fixed order, passing each string through
 * BaseFeatureConfig.normalize. The defaults chain off one another: text comes from the content,
 * title and subtitle copy the already normalized text, and description copies the subtitle.
 * Actions default to a one-element list holding the provider's main action.
 */
package app.qrcode.result;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import app.base.BaseFeatureConfig;
import app.qrcode.content.QrContent;

public abstract class QrResultItem {
    public final QrCodeType actionProvider;
    public final List<QrAction> actions;
    public final String description;
    public final String label;
    public final QrResultItem parent;
    public final QrContent resultData;
    public final String subtitle;
    public final String text;
    public final String title;

    /**
     * @param provider Action provider
     * @param data Result data
     * @param parent Parent result item
     */
    public QrResultItem(Context context, QrCodeType provider, QrContent data, QrResultItem parent) {
        this.actionProvider = provider;
        this.resultData = data;
        this.parent = parent;
        // The build methods run inside the constructor, so a subclass override sees its own fields
        // still unset. The label is built first, while text, title and the rest are still null.
        this.label = BaseFeatureConfig.normalize(buildLabel(context));
        this.text = BaseFeatureConfig.normalize(buildText(context, data));
        this.title = BaseFeatureConfig.normalize(buildTitle(context, data));
        this.actions = buildActions(context, data);
        this.subtitle = BaseFeatureConfig.normalize(buildSubtitle(context, data));
        // Keep this line after subtitle: the default buildDescription reads this.subtitle and
        // would get null if this line ran earlier.
        this.description = BaseFeatureConfig.normalize(buildDescription(context));
    }

    public List buildActions(Context context, QrContent data) {
        return Collections.singletonList(this.actionProvider.getMainAction());
    }

    public abstract String buildLabel(Context context);

    public String buildText(Context context, QrContent data) {
        return data.getText();
    }

    public String buildTitle(Context context, QrContent data) {
        return this.text;
    }

    public String buildSubtitle(Context context, QrContent data) {
        return this.text;
    }

    public String buildDescription(Context context) {
        return this.subtitle;
    }

    public QrAction getAction() {
        return this.actionProvider.getMainAction();
    }
}
