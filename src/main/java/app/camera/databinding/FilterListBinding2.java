/*
 * Holds the views of a filter list layout as final fields set once by the constructor. Among them
 * are an adding-filters view, a dialer, a centre-focus recycler list, two constraint layouts and
 * two guidelines. It also carries a non-final presenter field, which the subclass fills through
 * setVariable. The 0 passed to the superclass means no field is observed.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuContract;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersView;
import com.sec.android.app.camera.widget.RoundedClipRect;
import com.sec.android.app.camera.widget.dialer.Dialer;

public abstract class FilterListBinding2 extends ViewDataBinding {
	public FilterListBinding2(DataBindingComponent component, View view, AddingFiltersView addingFilters, Guideline bottomGuideline, RoundedClipRect centerRect, Dialer filterDialer, FrameLayout filterTextGroup, TextView filterTitleText, FilterCenterFocusRecyclerView filterList, ConstraintLayout menuEffectsFilterListContainer, ConstraintLayout rootLayout, Guideline quickSettingIndicatorGuideline) {
		super((Object) component, view, 0);
		this.addingFilters = addingFilters;
		this.bottomGuideline = bottomGuideline;
		this.centerRect = centerRect;
		this.filterDialer = filterDialer;
		this.filterTextGroup = filterTextGroup;
		this.filterTitleText = filterTitleText;
		this.filterList = filterList;
		this.menuEffectsFilterListContainer = menuEffectsFilterListContainer;
		this.rootLayout = rootLayout;
		this.quickSettingIndicatorGuideline =quickSettingIndicatorGuideline;
	}

	public final AddingFiltersView addingFilters;
	public final Guideline bottomGuideline;
	public final RoundedClipRect centerRect;
	public final Dialer filterDialer;
	public final FrameLayout filterTextGroup;
	public final TextView filterTitleText;
	public final FilterCenterFocusRecyclerView filterList;
	public final ConstraintLayout menuEffectsFilterListContainer;
	public final ConstraintLayout rootLayout;
	public final Guideline quickSettingIndicatorGuideline;

	/**
	 * The subclass's setVariable sets this for variable id 3; until then it stays null, and
	 * nothing in this type reads it.
	 */
	public FilterMenuContract.Presenter presenter;

	/**
	 * Root slot in the mapBindings array; the subclass's id map counts up from it.
	 */
	public static final int rootIndex = 0;
}
