/* Stand-in for the old support library's Fragment, the type that ARouter's route processor and
 * runtime name beside android.app.Fragment. The support library can't link beside androidx, so the
 * name maps to androidx's Fragment, as Jetifier would map it in a Gradle build. */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
