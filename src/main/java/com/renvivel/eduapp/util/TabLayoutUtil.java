/*
 * Clears the tooltip text on each tab's view in a TabLayout, so long-pressing a tab shows no
 * tooltip; null tabs are skipped.
 */
package com.renvivel.eduapp.util;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtil {
    public static void hideTooltips(TabLayout tabLayout){
        for(int index=0;index<tabLayout.getTabCount();index++){
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if(tab == null) continue;
            TooltipCompat.setTooltipText(tab.view,null);
        }
    }
}
