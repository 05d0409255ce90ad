package com.alvilio.app.activity;

/**
 * The owner that MainActivity$2$1 names: it reaches the activity through this$0.
 */
class MainActivity$2 {
    final MainActivity this$0;

    MainActivity$2(MainActivity activity) {
        this.this$0 = activity;
    }
}
