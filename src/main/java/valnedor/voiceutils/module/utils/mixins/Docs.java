/*
 * Adds this addon's scripting documentation to Mappet's documentation list by injecting into
 * DocMerger. After the addon-docs step finishes, it reads /assets/voiceutils/docs.json from the
 * classpath. The file is parsed with the Gson instance Mappet passes in. The docs, each class and
 * each method are stamped with one source label, and the result is appended to docsList. A missing
 * file, a null parse result or any thrown exception is logged and ends the call. In each of those
 * cases the list is left without these docs.
 */
package valnedor.voiceutils.module.utils.mixins;

import com.google.gson.Gson;

import valnedor.voiceutils.VoiceUtils;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import mchorse.mappet.client.gui.scripts.GuiDocumentationOverlayPanel;
import mchorse.mappet.client.gui.scripts.utils.documentation.DocMerger;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DocMerger.class, remap = false)
public abstract class Docs {

    /**
     * TAIL runs this after the original method body, so these docs are appended after those it
     * added.
     */
    @Inject(method = "addAddonsDocs", at = @At("TAIL"), remap = false)
    private static void addZTVoiceUtilsDocs(Gson gson,
            List<mchorse.mappet.client.gui.scripts.utils.documentation.Docs> docsList, CallbackInfo ci) {
        try {
            VoiceUtils.logger.info("docs: Attempting to load ZT Voice Utils documentation...");

            // Try to find the docs.json file
            InputStream stream = GuiDocumentationOverlayPanel.class.getResourceAsStream("/assets/voiceutils/docs.json");

            if (stream == null) {
                VoiceUtils.logger.error("docs: Could not find docs.json in resources at /assets/voiceutils/docs.json!");
                VoiceUtils.logger.error("docs: Make sure the file exists in src/main/resources/assets/voiceutils/docs.json");
                return;
            }

            VoiceUtils.logger.info("docs: docs.json found, reading content...");
            Scanner scanner = new Scanner(stream, "UTF-8");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty file makes next() throw, and the catch below handles
            // it.
            String content = scanner.useDelimiter("\\A").next();
            scanner.close();

            VoiceUtils.logger.info("docs: Parsing JSON content...");
            mchorse.mappet.client.gui.scripts.utils.documentation.Docs voiceDocs = gson.fromJson(content,
                    mchorse.mappet.client.gui.scripts.utils.documentation.Docs.class);

            if (voiceDocs == null) {
                VoiceUtils.logger.error("docs: Failed to parse docs.json - result is null!");
                return;
            }

            // The same label is written to the whole tree, so every entry shows one source in the
            // documentation panel.
            voiceDocs.source = "ECVoice Utils";
            VoiceUtils.logger.info("docs: Processing " + voiceDocs.classes.size() + " classes...");

            // Set source for all classes and methods
            voiceDocs.classes.forEach(clazz -> {
                clazz.source = "ECVoice Utils";
                VoiceUtils.logger.info("docs: - Class: " + clazz.name + " with " + clazz.methods.size() + " methods");
                clazz.methods.forEach(method -> {
                    method.source = "ECVoice Utils";
                    VoiceUtils.logger.info("docs:   - Method: " + method.name);
                });
            });

            // Adding is the last step, so any earlier failure leaves docsList unchanged.
            docsList.add(voiceDocs);
            VoiceUtils.logger.info("docs: ✓ ECVoice Utils documentation successfully loaded and added!");

        } catch (Exception e) {
            VoiceUtils.logger.error("docs: ✗ Error loading ECVoice Utils documentation:");
            e.printStackTrace();
        }
    }
}
