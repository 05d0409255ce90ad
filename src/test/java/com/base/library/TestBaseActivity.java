/*
 * A minimal BaseActivity whose hooks only record calls: taken collects each list passed to
 * takeSuccess, and the counters track reloads and the ends of tip dialogs, for BaseActivityTest to
 * assert on. setUpProgram is called before the activity is built. It initialises Realm, registers
 * four LoadSir callbacks with SuccessCallback as the default, and adds Mapper to DataBindingUtil's
 * mapper so test_base_activity can be bound without generated binding classes.
 */
package com.base.library;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvilio.app.R;
import com.base.library.callback.EmptyCallback;
import com.base.library.callback.ErrorCallback;
import com.base.library.callback.LoadingCallback;
import com.base.library.callback.NoNetWorkCallBack;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** A screen on BaseActivity, with the start-up a program gives it (Realm, LoadSir, its binding). */
@Route(path = "/test/base")
public class TestBaseActivity extends BaseActivity {
    public final List<List<ImageItem>> taken = new ArrayList<>();
    public int reloads, successEnds, failEnds;

    public static void setUpProgram() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        LoadSir.beginBuilder().addCallback(new ErrorCallback()).addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback()).addCallback(new NoNetWorkCallBack())
                .setDefaultCallback(SuccessCallback.class).commit();
        // sMapper is a private static field of DataBindingUtil, so it is reached by reflection and
        // Mapper is added to the merged mapper it holds.
        Field mapper = DataBindingUtil.class.getDeclaredField("sMapper");
        mapper.setAccessible(true);
        ((MergedDataBinderMapper) mapper.get(null)).addMapper(new Mapper());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.test_base_activity;
    }

    @Override
    public void takeSuccess(List<ImageItem> imageItems) {
        taken.add(imageItems);
    }

    @Override
    public void reloadData(View view) {
        reloads++;
    }

    @Override
    public void animalSuccessEnd() {
        successEnds++;
    }

    @Override
    public void animalFailEnd() {
        failEnds++;
    }

    /** The binding the data binding compiler would make for test_base_activity. */
    static class Mapper extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            // Only test_base_activity gets a binding, an empty anonymous ViewDataBinding over the
            // given view; any other layout returns null.
            return layoutId == R.layout.test_base_activity ? new ViewDataBinding(component, view) {
            } : null;
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            // Maps the tag data binding places on the layout root back to the layout id; any other
            // tag gives 0.
            return "layout/test_base_activity_0".equals(tag) ? R.layout.test_base_activity : 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
