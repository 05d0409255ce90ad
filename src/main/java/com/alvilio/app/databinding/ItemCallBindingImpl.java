/*
 * Fills one alarm row when setVariable receives BR.item: four TextViews take the MyCall's fields,
 * and a click anywhere on the row calls the item's onClick.
 */
package com.alvilio.app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.alvilio.app.BR;
import com.alvilio.app.bean.MyCall;

public class ItemCallBindingImpl extends ItemCallBinding {
    public ItemCallBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        // The variable must be a non-null Item whose MyCall is non-null, or this throws.
        Item item = (Item) variable;
        MyCall call = item.getMyCall();
        alarmType.setText(call.alarm_type);
        createdAt.setText(call.created_at);
        content.setText(call.content);
        address.setText(call.address);
        getRoot().setOnClickListener(item::onClick);
        return true;
    }
}
