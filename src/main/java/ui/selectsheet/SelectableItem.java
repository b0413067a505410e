package ui.selectsheet;

import com.ixlevio.common.base.BaseMultiSelectSupportDataModel;

/**
 * An item of a select sheet: a title shown in its row, an id (uniqueId) and its selection state.
 * Written in Java so that Kotlin callers read the title as the property title.
 */
public abstract class SelectableItem extends BaseMultiSelectSupportDataModel {
    public abstract String getTitle();
}
