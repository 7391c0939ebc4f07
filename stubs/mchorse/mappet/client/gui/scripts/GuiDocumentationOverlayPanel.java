// Stand-in for Mappet's documentation panel (a GUI, not rebuilt): only its class is used, to find resources.
package mchorse.mappet.client.gui.scripts;

public class GuiDocumentationOverlayPanel {
}
