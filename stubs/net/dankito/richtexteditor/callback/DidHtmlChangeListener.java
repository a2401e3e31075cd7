// Stand-in for the dankito editor's DidHtmlChangeListener: told whether the editor's HTML differs from what was last set.
package net.dankito.richtexteditor.callback;

public interface DidHtmlChangeListener {
    void didHtmlChange(boolean didHtmlChange);
}
