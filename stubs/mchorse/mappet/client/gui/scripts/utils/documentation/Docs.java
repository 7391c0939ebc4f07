// Stand-in for Mappet's documentation model, read from JSON with Gson: classes and their methods,
// each stamped with the source that documents it.
package mchorse.mappet.client.gui.scripts.utils.documentation;

import java.util.ArrayList;
import java.util.List;

public class Docs {
    public String source;
    public List<DocClass> classes = new ArrayList<>();

    public static class DocClass {
        public String name;
        public String doc;
        public String source;
        public List<DocMethod> methods = new ArrayList<>();
    }

    public static class DocMethod {
        public String name;
        public String doc;
        public String source;
    }
}
