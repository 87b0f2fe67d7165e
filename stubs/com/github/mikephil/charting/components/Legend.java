// Stand-in for MPAndroidChart 2.x's Legend: kept as a switch; the app turns it off and none is drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
