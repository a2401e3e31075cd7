// Stand-in for the dankito editor's AndroidIcon: a toolbar icon given by a drawable resource id.
package net.dankito.richtexteditor.android;

import net.dankito.richtexteditor.Icon;

public class AndroidIcon implements Icon {
    private final int iconResourceId;

    public AndroidIcon(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }
}
