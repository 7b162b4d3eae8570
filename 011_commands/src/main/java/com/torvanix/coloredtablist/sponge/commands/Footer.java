/*
 * Registers a command that sets or clears the tab-list footer and runs it. buildCommand wires the
 * permission, description and two optional arguments into a CommandSpec with this object as
 * executor. execute resolves the target players, applies the footer text to each through the
 * plugin's changeTabFooter, and tells the sender the outcome. With no player given, a sender that
 * is a player targets itself; any other sender gets a prompt and nothing changes.
 */
package com.torvanix.coloredtablist.sponge.commands;

import com.torvanix.coloredtablist.sponge.ColoredTablist;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.text.Text;

public class Footer extends Command
{
    /**
     * Base permission; execute also checks this string plus ".self" when the sender targets
     * itself.
     */
    private static final String _permission = "coloredtablist.command.footer";
    private static final Text _description = Text.of("Sets the Footer (of a player)");
    private static final List<String> _aliases = Arrays.asList("footer", "foot", "f");
    
    public Footer(ColoredTablist plugin)
    {
        super(plugin, _permission, _description, _aliases);
    }

    @Override
    protected void buildCommand()
    {
        // Arguments are parsed in the listed order, footer text before player, and both may be
        // absent.
        this.command = CommandSpec.builder()
                .permission(this.permission)
                .description(this.description)
                .arguments(
                        GenericArguments.optional(GenericArguments.string(Text.of("newFooter"))),
                        GenericArguments.optional(GenericArguments.player(Text.of("targetPlayer"))))
                .executor(this)
                .build();
    }

	/** Sets the Playertablist Footer Text (of a player) <p> */
	@Override
	public CommandResult execute(CommandSource src, CommandContext args) throws CommandException
	{
    	// getAll yields every player the argument matched, possibly several, or an empty
    	// collection when it was omitted.
    	Collection<Player> targets = args.<Player> getAll("targetPlayer");
        if (targets.isEmpty())
        {
            if (!(src instanceof Player))
            {
                src.sendMessage(plugin.getChatPrefix().concat(Text.of("Which Player is your Target?")));
                return CommandResult.empty();
            }
            targets = Arrays.asList((Player) src);
        }
    	
		// An omitted footer text is passed on as null; a null result is reported below as removal.
		String newFooter = args.<String> getOne("newFooter").orElse(null);
		String targetNames = "";
		Text footerResult = null;
		for (Player target : targets)
		{
			if (target.equals(src))
				args.checkPermission(src, this.permission + ".self");
			// With several targets each name is prepended, so players A then B yield "B, A, ".
			if (targets.size() == 1)
				targetNames = target.getName();
			else
				targetNames = target.getName() + ", " + targetNames;
            footerResult = plugin.changeTabFooter(target, newFooter);
		}
		
		// Only the last target's result picks the message.
		if (footerResult == null)
			src.sendMessage(plugin.getChatPrefix().concat(Text.of("Removed Tablist-Footer of '" + targetNames + "'")));
		else
			src.sendMessage(plugin.getChatPrefix().concat(Text.of("Changed Tablist-Footer of '" + targetNames + "' to: '").concat(footerResult).concat(Text.of("'"))));
			
        // Counts every targeted player as affected.
        return CommandResult.builder()
                .affectedEntities(targets.size())
                .build();
	}
}
