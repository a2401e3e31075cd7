// Stand-in for the dankito editor's Icon: what a toolbar command shows on its button.
package net.dankito.richtexteditor;

public interface Icon {
}
