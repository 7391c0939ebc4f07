/*
 * Adds this mod's scripting documentation to Mappet's documentation list by injecting into
 * DocMerger. After the merger's addon step, the hook reads a bundled JSON resource and parses it
 * with the merger's own Gson into one Docs object. It then gives that object, and each class and
 * method in it, the same source label and appends it to the list it was given. Any failure is
 * logged and this entry is left out, so the rest of the documentation still loads.
 */
package valnedor.voiceutils.mixins.docs;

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
public abstract class Docs
{
    /**
     * Runs at the end of addAddonsDocs, so this entry is appended after whatever that method has
     * already added; remap = false matches the target name as written.
     */
    @Inject(method = "addAddonsDocs", at = @At("TAIL"), remap = false)
    private static void addZTVoiceUtilsDocs(Gson gson, List<mchorse.mappet.client.gui.scripts.utils.documentation.Docs> docsList, CallbackInfo ci)
    {
        try
        {
            VoiceUtils.logger.info("docs: Attempting to load ZT Voice Utils documentation...");

            // Carica docs.json direttamente dal JAR
            InputStream stream = GuiDocumentationOverlayPanel.class.getResourceAsStream("/assets/voiceutils/docs.json");

            if (stream == null)
            {
                VoiceUtils.logger.error("docs: Could not find docs.json in resources at /assets/voiceutils/docs.json!");
                VoiceUtils.logger.error("docs: Make sure the file exists in src/main/resources/assets/voiceutils/docs.json");
                return;
            }

            VoiceUtils.logger.info("docs: docs.json found, reading content...");
            Scanner scanner = new Scanner(stream, "UTF-8");
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one string; an empty file makes next() throw, which the catch below
            // handles.
            String content = scanner.useDelimiter("\\A").next();
            scanner.close();

            VoiceUtils.logger.info("docs: Parsing JSON content...");
            mchorse.mappet.client.gui.scripts.utils.documentation.Docs voiceDocs =
                    gson.fromJson(content, mchorse.mappet.client.gui.scripts.utils.documentation.Docs.class);

            if (voiceDocs == null)
            {
                VoiceUtils.logger.error("docs: Failed to parse docs.json - result is null!");
                return;
            }

            // Imposta source per tutte le docs
            voiceDocs.source = "ECVoice Utils";

            VoiceUtils.logger.info("docs: Processing " + voiceDocs.classes.size() + " classes...");
            // A null classes or methods list throws here and reaches the catch before the add, so
            // a partly labelled object never enters the list.
            voiceDocs.classes.forEach(clazz ->
            {
                clazz.source = "ECVoice Utils";
                VoiceUtils.logger.info("docs: - Class: " + clazz.name + " with " + clazz.methods.size() + " methods");
                clazz.methods.forEach(method ->
                {
                    method.source = "ECVoice Utils";
                    VoiceUtils.logger.info("docs:   - Method: " + method.name);
                });
            });

            docsList.add(voiceDocs);
            VoiceUtils.logger.info("docs: ✓ ECVoice Utils documentation successfully loaded and added!");
        }
        catch (Exception e)
        {
            VoiceUtils.logger.error("docs: ✗ Error loading ECVoice Utils documentation:");
            e.printStackTrace();
        }
    }
}
