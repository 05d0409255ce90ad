/* Stand-in for LoadSir (com.kingja.loadsir), which no registry serves here: changes a state page's
 * view (its text, its image). */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
