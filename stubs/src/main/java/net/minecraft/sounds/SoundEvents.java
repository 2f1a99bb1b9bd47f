// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1 / Forge 47): the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11671_ = sound("block.anvil.use"); // ANVIL_USE
    public static final SoundEvent f_11747_ = sound("block.chest.close"); // CHEST_CLOSE
    public static final SoundEvent f_11749_ = sound("block.chest.open"); // CHEST_OPEN
    public static final SoundEvent f_11772_ = sound("block.brewing_stand.brew"); // BREWING_STAND_BREW
    public static final SoundEvent f_11887_ = sound("block.enchantment_table.use"); // ENCHANTMENT_TABLE_USE
    public static final SoundEvent f_11914_ = sound("block.fire.extinguish"); // GENERIC_EXTINGUISH_FIRE
    public static final SoundEvent f_12493_ = sound("ui.cartography_table.take_result"); // UI_CARTOGRAPHY_TABLE_TAKE_RESULT
    public static final SoundEvent f_184215_ = sound("item.bundle.insert"); // BUNDLE_INSERT
    public static final SoundEvent f_184216_ = sound("item.bundle.remove_one"); // BUNDLE_REMOVE_ONE

    /**
     * The game registers each sound in the sound event registry; this stub only wraps the id.
     */
    private static SoundEvent sound(String id) {
        return new SoundEvent(new ResourceLocation(id));
    }
}
