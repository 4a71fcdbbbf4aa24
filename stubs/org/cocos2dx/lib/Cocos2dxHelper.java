// Stand-in for cocos2d-x's helper: holds the activity that the engine talks to.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity sCocos2dxActivity;
}
