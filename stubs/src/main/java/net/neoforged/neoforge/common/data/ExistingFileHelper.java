// Stand-in for NeoForge's net.neoforged.neoforge.common.data.ExistingFileHelper: handed to model providers (no existence checks in the stand-in).
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper { }
