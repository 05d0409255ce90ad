package androidx.databinding;

/** The app's entry to the data binding runtime: its mapper and those it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alvilio.app.DataBinderMapperImpl());
    }
}
