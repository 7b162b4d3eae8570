package com.torvanix.coloredtablist.sponge;

import com.torvanix.coloredtablist.sponge.commands.Command;
import com.torvanix.coloredtablist.sponge.commands.Footer;
import com.torvanix.coloredtablist.sponge.commands.Header;

import java.util.Arrays;

import org.spongepowered.api.Sponge;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.event.Listener;
import org.spongepowered.api.event.game.state.GameStartedServerEvent;
import org.spongepowered.api.plugin.Plugin;
import org.spongepowered.api.text.Text;

/**
 * The Sponge plug-in: registers the header and footer commands when the server has started and
 * changes a player's tab-list header or footer for them.
 */
@Plugin(id = "coloredtablist", name = "ColoredTablist")
public class ColoredTablist
{
    private static final Text CHAT_PREFIX = Text.of("[ColoredTablist] ");

    @Listener
    public void onServerStart(GameStartedServerEvent event)
    {
        // Each Command builds its spec in its constructor, so command.command is already set when
        // it is registered here, once the server has started.
        for (Command command : Arrays.asList(new Header(this), new Footer(this)))
            Sponge.getCommandManager().register(this, command.command, command.aliases);
    }

    public Text getChatPrefix()
    {
        return CHAT_PREFIX;
    }

    /** Sets the player's tab-list header and returns it; a null text removes it and gives null. */
    public Text changeTabHeader(Player player, String header)
    {
        Text text = header == null ? null : Text.of(header);
        // The same Text given to the tab list is returned, so callers can echo exactly what was
        // set.
        player.getTabList().setHeader(text);
        return text;
    }

    /** Sets the player's tab-list footer and returns it; a null text removes it and gives null. */
    public Text changeTabFooter(Player player, String footer)
    {
        Text text = footer == null ? null : Text.of(footer);
        player.getTabList().setFooter(text);
        return text;
    }
}
