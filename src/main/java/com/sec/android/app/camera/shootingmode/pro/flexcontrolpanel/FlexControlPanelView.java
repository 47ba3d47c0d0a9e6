/*
 * Hosts a flex control panel whose delegate is fixed at construction: the pro variant when
 * DialerUtil reports support, the basic one otherwise. initialize attaches the delegate as a child
 * when it is a View. It then gives the delegate a panel presenter kept on the FlexControlPresenter
 * passed to setPresenter, and only after that initializes the delegate.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import prosetting.DialerUtil;

import flexcontrol.FlexControlPresenter;
import flexcontrol.IndexedFunction;

import java.util.Optional;

import flexpanel.BasicPanelDelegate;
import flexpanel.BasicPanelPresenter;
import flexpanel.PanelDelegate;
import flexpanel.ProPanelDelegate;
import flexpanel.ProPanelPresenter;

import panel.Presenter;
import panel.ShootingPanel;

public class FlexControlPanelView extends FrameLayout implements ShootingPanel {
    public IndexedFunction presenter;
    public final PanelDelegate delegate;

    public FlexControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (DialerUtil.isSupported()) {
            delegate = new ProPanelDelegate(context, 0);
        } else {
            delegate = new BasicPanelDelegate();
        }
    }

    public static final int DEFAULT_ID = 0;

    @Override
    public final void clear() {
    }

    /**
     * Call after setPresenter. A repeat call does not add the delegate view again, since it is
     * already parented here, and it reuses the panel presenter created on the first call.
     */
    @Override
    public final void initialize() {
        // A delegate that is itself a view is added to this panel
        Optional.of(delegate)
                .filter(panelDelegate -> panelDelegate instanceof View)
                .map(panelDelegate -> (View) panelDelegate)
                .filter(view -> view.getParent() != this)
                .ifPresent(this::addView);

        FlexControlPresenter presenter = (FlexControlPresenter) this.presenter;
        if (presenter.presenter == null) {
            if (DialerUtil.isSupported()) {
                presenter.presenter = new ProPanelPresenter(presenter.context, delegate, presenter.settings);
            } else {
                presenter.presenter = new BasicPanelPresenter();
            }
        }
        delegate.setPresenter(presenter.presenter);

        delegate.initialize();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        // Any presenter given here must be an IndexedFunction, and initialize further needs it to
        // be a FlexControlPresenter.
        setPresenter((IndexedFunction) presenter);
    }

    public void setPresenter(IndexedFunction presenter) {
        this.presenter = presenter;
    }
}
