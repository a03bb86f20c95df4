// Stand-in for NeoForge 21.1's ModConfig: a spec and its TOML file, read and written with NightConfig.
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    /**
     * Only COMMON exists here; NeoForge also has CLIENT, SERVER and STARTUP.
     */
    public enum Type {
        COMMON
    }

    private final ModConfigSpec spec;
    private final String fileName;
    private CommentedConfig loadedConfig;

    public ModConfig(ModConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() { return spec; }
    public CommentedConfig getLoadedConfig() { return loadedConfig; }

    /**
     * Unlike NeoForge's loader, loading here posts no ModConfigEvent.
     */
    public void load(Path directory) throws IOException {
        Files.createDirectories(directory);
        CommentedFileConfig file = CommentedFileConfig.of(directory.resolve(fileName));
        file.load();
        spec.acceptConfig(file);
        file.save();
        loadedConfig = file;
    }
}
