// Stand-in for Mappet's DocMerger: merges the documentation of add-on mods into the list. The
// stand-in host has no other add-on, so it adds nothing itself; mixins may add their own docs.
package mchorse.mappet.client.gui.scripts.utils.documentation;

import java.util.List;

import com.google.gson.Gson;

public class DocMerger {
    public static void addAddonsDocs(Gson gson, List<Docs> docsList) {
    }
}
