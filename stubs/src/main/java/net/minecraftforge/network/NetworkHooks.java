// Stand-in for net.minecraftforge.network.NetworkHooks (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import standin.Host;

public class NetworkHooks {
    // Opens the server menu and, on the host's client, the menu built from the extra data and its screen.
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_)
            player.m_9230_(); // doCloseContainer
        player.m_9217_(); // nextContainerCounter
        int id = player.f_8940_;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player); // createMenu
        if (menu == null)
            return;
        Component title = containerSupplier.m_5446_(); // getDisplayName
        player.f_36096_ = menu;
        if (Host.localPlayer != null && player == Host.serverPlayer)
            openOnClient(menu.m_6772_(), id, title, extraData);
        player.m_143399_(menu); // initMenu: full sync of the slots to the client menu
    }

    private static <T extends AbstractContainerMenu> void openOnClient(MenuType<T> type, int id, Component title, FriendlyByteBuf extraData) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = Host.localPlayer;
        MenuScreens.getScreenFactory(type, mc, id, title).ifPresent(factory -> {
            T menu = type.create(id, player.m_150109_(), extraData);
            var screen = factory.m_96214_(menu, player.m_150109_(), title);
            player.f_36096_ = menu;
            mc.m_91152_(screen); // setScreen
        });
    }
}
