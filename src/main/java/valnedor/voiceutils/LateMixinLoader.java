/*
 * Loading plugin that gives MixinBooter two late mixin config paths and accepts each config
 * offered back, printing both steps to standard output. The other IFMLLoadingPlugin hooks return
 * an empty array or null, or do nothing, so it adds no transformers, container, setup class or
 * access transformer.
 */
package valnedor.voiceutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import zone.rong.mixinbooter.ILateMixinLoader;

public class LateMixinLoader implements IFMLLoadingPlugin, ILateMixinLoader {
  @Override
  public List<String> getMixinConfigs() {
    System.out.println("[VoiceUtils] Loading mixin configs...");
    // Copied into an ArrayList so the returned list can grow, unlike the fixed-size view from
    // Arrays.asList.
    List<String> configs = new ArrayList<>(Arrays.asList(
        "mixins/mixins.scripting.json",
        "mixins/mixins.utils.json"
    ));

    System.out.println("[VoiceUtils] Mixin configs: " + configs);
    return configs;
  }

  @Override
  public String[] getASMTransformerClass() {
    return new String[0];
  }

  @Override
  public String getModContainerClass() {
    return null;
  }

  @Nullable
  @Override
  public String getSetupClass() {
    return null;
  }

  @Override
  public void injectData(Map<String, Object> data) {
  }

  @Override
  public boolean shouldMixinConfigQueue(String mixinConfig) {
    System.out.println("[VoiceUtils] Loading mixin config: " + mixinConfig);
    // Returning true for every name queues all configs with no filtering.
    return true;
  }

  @Override
  public String getAccessTransformerClass() {
    return null;
  }
}
