package com.dralezo.mixin;

import com.dralezo.DraleZoClient;
import com.dralezo.config.DraleZoConfig;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatHudMixin {
    /**
     * The whole string must match, e.g. "<Steve> hi" gives "Steve". Names cannot contain '>', and
     * a line break in the message prevents a match, so such messages skip filtering.
     */
    private static final Pattern PLAYER_MESSAGE_PATTERN = Pattern.compile("^<([^>]+)>\\s*(.*)$");
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
    /** True while the rebuilt message is added, so that call is not rebuilt again. */
    private boolean addingRebuilt;
    
    @Shadow
    protected abstract void method_1815(class_2561 message, class_7469 signatureData, int ticks, class_7591 indicator, boolean refresh);

    
    @Inject(method = "addMessage(Lnet/minecraft/text/Text;Lnet/minecraft/network/message/MessageSignatureData;ILnet/minecraft/client/gui/hud/MessageIndicator;Z)V", at = @At("HEAD"), cancellable = true)
    private void onAddMessage(class_2561 message, class_7469 signature, int ticks, class_7591 indicator, boolean refresh, CallbackInfo ci) {
        DraleZoConfig config = DraleZoClient.getConfig();
        // Until the config exists, messages pass through untouched.
        if (config == null) return;

        String rawMessageString = message.getString();

        // Use regex to identify a player message of the form "<name> text".
        Matcher playerMatcher = PLAYER_MESSAGE_PATTERN.matcher(rawMessageString);
        String playerName = playerMatcher.matches() ? playerMatcher.group(1) : null;

        // Handle blacklist/whitelist
        if (playerName != null) {
            // Messages without a player name skip both lists. The blacklist is checked first, so a
            // name on both lists is hidden.
            if (config.isBlacklisted(playerName)) {
                ci.cancel();
                return;
            }
            // These checks also run when refresh is true, not only for new messages.
            if (config.isWhitelistEnabled() && !config.isWhitelisted(playerName)) {
                ci.cancel();
                return;
            }
        }

        // Only rebuild new messages; refreshed ones pass through unchanged
        if (!refresh && !addingRebuilt) {
            class_310 client = class_310.method_1551();

            boolean isSelf = false;
            // A null field_1724 means no message counts as your own.
            if (client.field_1724 != null && playerName != null) {
                if (playerName.equals(client.field_1724.method_5477().getString())) {
                    isSelf = true;
                }
            }
            
            class_5250 contentPart = class_2561.method_43473(); // The content of the message (prefix + original)

            // Add custom prefix if it's your message and one is set.
            if (isSelf && !config.getCustomPrefix().isEmpty()) {
                class_124 prefixColor = getFormattingByName(config.getCustomPrefixColor());
                contentPart.method_10852(class_2561.method_43470(config.getCustomPrefix() + " ").method_27692(prefixColor));
            }

            // Add the original message (with color if it's you).
            class_2561 processedMessage = isSelf ? styleSelfMessage(message, config.getSelfMessageColor()) : message;
            contentPart.method_10852(processedMessage);

            // Handle duplicates based on the content part.
            String currentContentString = contentPart.getString();
            String lastContentString = config.getLastMessage();

            if (currentContentString.equals(lastContentString)) {
                config.incrementMessageCount();
                // The earlier copy is dropped so only the newest one, with its count, stays in the
                // list.
                removeLastMessage();
            } else {
                config.setLastMessage(currentContentString);
                config.resetMessageCount();
            }

            // Build the final display text: timestamp, content, then duplicate counter.
            class_5250 finalDisplay = class_2561.method_43473();

            // Add timestamp if enabled
            if (config.areTimestampsEnabled()) {
                // Local time when the message is handled, 24-hour, e.g. "[14:05] ".
                String time = LocalTime.now().format(TIME_FORMATTER);
                finalDisplay.method_10852(class_2561.method_43470("[" + time + "] ").method_27692(class_124.field_1080));
            }

            finalDisplay.method_10852(contentPart);

            // Add duplicate counter if needed.
            if (config.getMessageCount() > 1) {
                finalDisplay.method_10852(class_2561.method_43470(" §7[x" + config.getMessageCount() + "]"));
            }

            // Apply click event to the complete final message.
            finalDisplay.method_10862(finalDisplay.method_10866()
                    .method_10958(new class_2558(class_2558.class_2559.field_21462, finalDisplay.getString())));

            // Send the complete message to the chat HUD as a new one, so it stays in the history.
            addingRebuilt = true;
            this.method_1815(finalDisplay, signature, ticks, indicator, false);
            addingRebuilt = false;

            // Cancel the original message to prevent it from being added twice.
            ci.cancel();
        }
    }
    
    private void removeLastMessage() {
        try {
            ChatHudAccessor accessor = (ChatHudAccessor) this;
            
            List<class_303> messages = accessor.getMessages();
            List<class_303.class_7590> visibleMessages = accessor.getVisibleMessages();
            
            if (!messages.isEmpty()) {
                // Index 0 is the most recent entry in both lists, in visibleMessages its last line.
                messages.remove(0);
            }
            if (!visibleMessages.isEmpty()) {
                visibleMessages.remove(0);
            }
            // Its earlier wrapped lines follow, up to the last line of the message before it.
            while (!visibleMessages.isEmpty() && !visibleMessages.get(0).comp_898()) {
                visibleMessages.remove(0);
            }
        } catch (Exception e) {
            // A failure here is only logged, and the new message is still added.
            DraleZoClient.LOGGER.error("Failed to remove last message", e);
        }
    }
    
    /**
     * Rebuilds a Text object, applying the given color to every text segment
     * while preserving the rest of each segment's style.
     */
    private class_2561 styleSelfMessage(class_2561 original, int color) {
        class_5250 styled = class_2561.method_43473();
        original.method_27658((style, string) -> {
            class_5250 textSegment = class_2561.method_43470(string).method_10862(style.method_27703(class_5251.method_27717(color)));
            styled.method_10852(textSegment);
            return Optional.empty(); // Continue visiting other segments
        }, class_2583.field_24360);
        return styled;
    }
    
    private class_124 getFormattingByName(String name) {
        try {
            // The name is upper-cased, so "white" looks up "WHITE". An unknown name (null) or any
            // exception falls back to field_1068.
            return Optional.ofNullable(class_124.method_533(name.toUpperCase())).orElse(class_124.field_1068);
        } catch (Exception e) {
            return class_124.field_1068;
        }
    }
}
