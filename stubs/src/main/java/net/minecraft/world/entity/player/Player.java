// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final Inventory f_36093_; // inventory
    private final Abilities abilities = new Abilities();
    // final in the game; the mod's access transformer widens it, as InventoryMenuReplacer assigns it.
    public InventoryMenu f_36095_; // inventoryMenu
    public AbstractContainerMenu f_36096_; // containerMenu
    public int f_36078_; // experienceLevel
    // protected in the game; the mod's access transformer widens it, as BackpackMenu assigns it.
    public int f_36081_; // enchantmentSeed
    /** Stand-in: every displayClientMessage, so tests can read them. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(level);
        this.f_36093_ = new Inventory(this);
        this.f_36081_ = m_217043_().m_188502_();
        this.f_36095_ = new InventoryMenu(f_36093_, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    public Inventory m_150109_() { return f_36093_; } // getInventory

    public Abilities m_150110_() { return abilities; } // getAbilities

    @Override public ItemStack m_21205_() { return f_36093_.m_36056_(); } // getMainHandItem

    @Override public ItemStack m_21206_() { return f_36093_.f_35976_.get(0); } // getOffhandItem

    public int m_36322_() { return f_36081_; } // getEnchantmentSeed

    public void m_6749_(int levels) { // giveExperienceLevels
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    public void m_36220_(ResourceLocation stat) { // awardStat: stats are not kept
    }

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        messages.add(message);
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop: the entity (the server player adds it to the level)
        if (stack.m_41619_()) return null;
        return new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
    }

    public void m_6915_() { // closeContainer
        f_36096_ = f_36095_;
    }
}
