/*
 * Runs a feudal title system on a Fabric server: players swear fealty to one another, and each
 * player's rank of Peasant, Lord/Lady or King/Queen follows from the ranks of their direct
 * subjects. The rank shows as a scoreboard team prefix and as a named headpiece kept in the helmet
 * slot. Per-player state (title, liege, subjects, successor, previousHolder, isFemale) comes from
 * CrownsComponents.PLAYER_DATA and is shared by the event handlers, the /crown commands and the
 * static helpers. Commands and deaths edit the hierarchy and then call updateTitle, which recounts
 * rank, may break an invalid pledge and cascades up to the liege. A rank change then flows into
 * updatePlayerTeam and enforceCrown, and a tick handler re-runs enforceCrown so headpieces stay in
 * place.
 */
package net.renvibex;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3222;
import net.minecraft.class_7924;
import net.minecraft.class_8053;
import net.minecraft.class_8054;
import net.minecraft.class_8055;
import net.minecraft.class_8056;
import net.minecraft.class_8057;
import net.minecraft.class_9300;
import net.minecraft.class_9334;

/**
 * Mod entry point; the rest of the class is static helpers that the event and command lambdas call
 * with the player they act on.
 */
public class CrownsMod implements ModInitializer {

    @Override
    public void onInitialize() {
        // Events go first, then commands; neither registration depends on the other having run.
        registerEvents();
        registerCommands();
    }

    /**
     * Hooks four server events: join (team setup), end of tick (periodic headpiece enforcement),
     * respawn (restore headpiece) and the pre-death check (strip headpieces and run succession).
     */
    private void registerEvents() {

        // Initialize Scoreboard Teams on Join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Puts the joining player into the team that matches their stored title and gender; on
            // the first join this also creates the four crowns_ teams.
            updatePlayerTeam(handler.field_14140);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The modulo keeps enforcement to ticks whose counter is a multiple of 10, so a moved
            // or dropped headpiece is corrected within ten ticks rather than on every tick.
            if (server.method_3780() % 10 == 0) {
                for (class_3222 player : server.method_3760().method_14571()) {
                    enforceCrown(player);
                }
            }
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The respawned player object is a fresh one, so its helmet slot has to be refilled to
            // match the title that survived death.
            enforceCrown(newPlayer);
        });

        // Handle Succession
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            // Only players are handled; the callback returns true in every case, so it never
            // cancels a death and serves only as a hook before it.
            if (entity instanceof class_3222 deadPlayer) {
                CrownsData data = CrownsComponents.PLAYER_DATA.get(deadPlayer);

                // Remove all circlets and crowns
                for (int i = 0; i < deadPlayer.method_31548().method_5439(); i++) {
                    class_1799 stack = deadPlayer.method_31548().method_5438(i);
                    if (isCirclet(stack) || isCrown(stack)) {
                        deadPlayer.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }

                // Succession needs two things: the dead player held Lord or higher (title above 0)
                // and had named a successor. A dead Peasant, or a ruler with no successor, changes
                // nothing in the hierarchy.
                if (data.title > 0 && data.successor.isPresent()) {
                    UUID successorId = data.successor.get();

                    // Note: Player might be offline, basic retrieval via server manager
                    class_3222 successorPlayer = deadPlayer.field_13995.method_3760().method_14602(successorId);

                    // If the successor is not online the whole transfer is skipped, and the dead
                    // player keeps title, subjects and successor.
                    if (successorPlayer != null) {
                        CrownsData successorData = CrownsComponents.PLAYER_DATA.get(successorPlayer);

                        // Transfer subjects and new king becomes liege of old king's subjects!
                        for (Map.Entry<UUID, Integer> entry : data.subjects.entrySet()) {
                            UUID subUuid = entry.getKey();
                            if (!subUuid.equals(successorId)) {
                                successorData.subjects.put(subUuid, entry.getValue());

                                // Re-assign their liege using the server manager
                                class_3222 subPlayer = deadPlayer.field_13995.method_3760().method_14602(subUuid);
                                // Only subjects who are online have their own liege rewritten and
                                // receive the notice.
                                if (subPlayer != null) {
                                    CrownsData subData = CrownsComponents.PLAYER_DATA.get(subPlayer);
                                    subData.liege = Optional.of(successorId);
                                    subPlayer.method_43496(class_2561.method_43470(deadPlayer.method_5477().getString() + " has died. "
                                            + "Your new liege is " + successorPlayer.method_5477().getString() + ".").method_27692(class_124.field_1075));
                                }
                            }
                        }

                        // The old king leaves his old liege
                        class_3222 oldLiege = data.liege.map(deadPlayer.field_13995.method_3760()::method_14602).orElse(null);
                        if (oldLiege != null) {
                            CrownsData oldLiegeData = CrownsComponents.PLAYER_DATA.get(oldLiege);
                            oldLiegeData.subjects.remove(deadPlayer.method_5667());
                            if (oldLiegeData.successor.equals(Optional.of(deadPlayer.method_5667()))) oldLiegeData.successor = Optional.empty();
                            updateTitle(oldLiege);
                        }

                        // The old king now pledges to the New King
                        data.liege = Optional.of(successorId);
                        successorData.subjects.put(deadPlayer.method_5667(), 0);
                        successorData.previousHolder = Optional.of(deadPlayer.method_5667());

                        // The old king has no more subjects, they are now just a Title + One Liege
                        data.subjects.clear();

                        // Update titles to ensure 'Forced Peasant' rule is applied if needed
                        updateTitle(deadPlayer); // Update corpse/respawning player
                        // Recounts the successor from its enlarged map. For example, a Lord with
                        // one Lord subject who inherits C:1 now has two Lords and becomes King.
                        updateTitle(successorPlayer);

                        deadPlayer.method_43496(class_2561.method_43470("You have died and your title has passed to " + successorPlayer.method_5477().getString() + ".").method_27692(class_124.field_1061));
                        successorPlayer.method_43496(class_2561.method_43470("You have inherited the realm from " + deadPlayer.method_5477().getString() + "! Use /crown return to give it back.").method_27692(class_124.field_1060));
                    }
                }
            }
            return true;
        });
    }

    /**
     * Builds the /crown command tree. Each handler returns 1 on success and 0 on refusal, and
     * tells the player why it refused.
     */
    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("crown")

                    // --- Fealty Management ---
                    .then(class_2170.method_9247("fealty")
                            .then(class_2170.method_9247("swear")
                                    .then(class_2170.method_9244("target", class_2186.method_9305())
                                            .executes(ctx -> {
                                                // The sender and the target are both resolved as
                                                // players.
                                                class_3222 source = ctx.getSource().method_9207();
                                                class_3222 target = class_2186.method_9315(ctx, "target");

                                                if (source.method_5667().equals(target.method_5667())) {
                                                    source.method_43496(class_2561.method_43470("You cannot swear fealty to yourself.").method_27692(class_124.field_1061));
                                                    return 0;
                                                }

                                                CrownsData sourceData = CrownsComponents.PLAYER_DATA.get(source);
                                                // A player may hold only one liege at a time, so a
                                                // new oath first needs /crown fealty revoke.
                                                if (sourceData.liege.isPresent()) {
                                                    source.method_43496(class_2561.method_43470("You must revoke your current fealty first.").method_27692(class_124.field_1061));
                                                    return 0;
                                                }

                                                CrownsData targetData = CrownsComponents.PLAYER_DATA.get(target);
                                                // Refuses when the target is already directly sworn
                                                // to the source, which would make each the other's
                                                // liege.
                                                if (targetData.liege.equals(Optional.of(source.method_5667()))) {
                                                    source.method_43496(class_2561.method_43470("You cannot swear fealty to your own subject.").method_27692(class_124.field_1061));
                                                    return 0;
                                                }

                                                // Swearing fealty takes effect immediately, without acceptance by the target.
                                                sourceData.liege = Optional.of(target.method_5667());
                                                // The subject is recorded with its current title;
                                                // updateTitle counts these stored values when
                                                // ranking the target.
                                                targetData.subjects.put(source.method_5667(), sourceData.title);

                                                source.method_43496(class_2561.method_43470("You have sworn fealty to " + target.method_5477().getString() + ".").method_27692(class_124.field_1060));
                                                target.method_43496(class_2561.method_43470(source.method_5477().getString() + " has sworn fealty to you.").method_27692(class_124.field_1060));

                                                // The target is recounted first so the source's
                                                // check against the Forced Peasant rule sees the
                                                // target's new rank. For example, a Lord swearing to
                                                // a subjectless Peasant leaves the target with one
                                                // subject, still Peasant, so updateTitle(source)
                                                // breaks the pledge at once.
                                                updateTitle(target);
                                                updateTitle(source);
                                                return 1;
                                            }))
                            )
                            .then(class_2170.method_9247("revoke")
                                    .executes(ctx -> {
                                        class_3222 source = ctx.getSource().method_9207();
                                        CrownsData sourceData = CrownsComponents.PLAYER_DATA.get(source);

                                        if (sourceData.liege.isEmpty()) {
                                            source.method_43496(class_2561.method_43470("You are not sworn to anyone.").method_27692(class_124.field_1061));
                                            return 0;
                                        }

                                        // The liege has to be online because its subjects map and
                                        // successor are edited here as well.
                                        class_3222 liege = source.field_13995.method_3760().method_14602(sourceData.liege.get());
                                        if (liege == null) {
                                            source.method_43496(class_2561.method_43470("Your liege must be online to revoke fealty.").method_27692(class_124.field_1061));
                                            return 0;
                                        }

                                        sourceData.liege = Optional.empty();
                                        CrownsData liegeData = CrownsComponents.PLAYER_DATA.get(liege);
                                        liegeData.subjects.remove(source.method_5667());
                                        // A subject who leaves cannot remain the named heir.
                                        if (liegeData.successor.equals(Optional.of(source.method_5667()))) liegeData.successor = Optional.empty();

                                        source.method_43496(class_2561.method_43470("You have revoked your fealty.").method_27692(class_124.field_1054));
                                        liege.method_43496(class_2561.method_43470(source.method_5477().getString() + " has revoked their fealty to you.").method_27692(class_124.field_1054));

                                        // Only the liege is recounted; the revoker's rank depends
                                        // only on its own subjects, which are unchanged.
                                        updateTitle(liege);
                                        return 1;
                                    }))
                    )

                    // --- Set Successor ---
                    .then(class_2170.method_9247("successor")
                            .then(class_2170.method_9247("set")
                                    .then(class_2170.method_9244("target", class_2186.method_9305())
                                            .executes(ctx -> {
                                                class_3222 source = ctx.getSource().method_9207();
                                                class_3222 target = class_2186.method_9315(ctx, "target");

                                                CrownsData data = CrownsComponents.PLAYER_DATA.get(source);

                                                // The successor must be a key in the sender's
                                                // subjects map, so only direct subjects qualify.
                                                if (!data.subjects.containsKey(target.method_5667())) {
                                                    source.method_43496(class_2561.method_43470("Your successor must be a direct subject!").method_27692(class_124.field_1061));
                                                    return 0;
                                                }
                                                // Overwrites any earlier choice; each ruler holds at
                                                // most one successor.
                                                data.successor = Optional.of(target.method_5667());
                                                source.method_43496(class_2561.method_43470(target.method_5477().getString() + " is now your successor.").method_27692(class_124.field_1075));
                                                return 1;
                                            }))
                            )
                    )

                    // --- Return Powers ---
                    .then(class_2170.method_9247("return")
                            .executes(ctx -> {
                                class_3222 source = ctx.getSource().method_9207();
                                CrownsData sourceData = CrownsComponents.PLAYER_DATA.get(source);

                                // previousHolder is set only by succession on death, so only an
                                // heir can use return.
                                if (sourceData.previousHolder.isPresent()) {
                                    UUID previousUuid = sourceData.previousHolder.get();
                                    class_3222 previousHolder = source.field_13995.method_3760().method_14602(previousUuid);

                                    if (previousHolder != null) {
                                        CrownsData previousData = CrownsComponents.PLAYER_DATA.get(previousHolder);

                                        // Re-establish hierarchy (Inverse of succession)
                                        for (Map.Entry<UUID, Integer> entry : sourceData.subjects.entrySet()) {
                                            UUID subUuid = entry.getKey();
                                            if (!subUuid.equals(previousUuid)) { // Don't make them their own subject!
                                                previousData.subjects.put(subUuid, entry.getValue());

                                                // Update the subject's liege pointer back to the previous holder
                                                class_3222 subPlayer = source.field_13995.method_3760().method_14602(subUuid);
                                                // As in succession, only online subjects have their
                                                // own liege rewritten.
                                                if (subPlayer != null) {
                                                    CrownsData subData = CrownsComponents.PLAYER_DATA.get(subPlayer);
                                                    subData.liege = Optional.of(previousUuid);
                                                }
                                            }
                                        }

                                        // Legitimate Return: Swear fealty to the previous holder
                                        sourceData.liege = Optional.of(previousUuid);
                                        // The returner becomes the previous holder's subject,
                                        // recorded as Peasant, and is then left with no subjects.
                                        previousData.subjects.put(source.method_5667(), 0);

                                        sourceData.subjects.clear();
                                        // Clearing previousHolder means the same inheritance can
                                        // be returned only once.
                                        sourceData.previousHolder = Optional.empty();

                                        // The returner drops to Peasant first. When the previous
                                        // holder ranks Lord or higher, that lets its leftover
                                        // pledge to the returner fall under the Forced Peasant
                                        // rule.
                                        updateTitle(source);
                                        updateTitle(previousHolder);

                                        source.method_43496(class_2561.method_43470("You have returned the realm to " + previousHolder.method_5477().getString() + ".").method_27692(class_124.field_1054));
                                        previousHolder.method_43496(class_2561.method_43470(source.method_5477().getString() + " has returned your realm to you!").method_27692(class_124.field_1060));
                                        return 1;
                                    } else {
                                        source.method_43496(class_2561.method_43470("The previous holder must be online to return the title.").method_27692(class_124.field_1061));
                                        return 0;
                                    }
                                }
                                source.method_43496(class_2561.method_43470("You have no inherited title to return.").method_27692(class_124.field_1061));
                                return 0;
                            })
                    )

                    // --- Admin Commands ---
                    .then(class_2170.method_9247("admin")
                            .requires(source -> source.method_9259(2)) // OP Level 2
                            .then(class_2170.method_9247("set")
                                    .then(class_2170.method_9247("peasant")
                                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                                    .executes(ctx -> { forceAdminTitle(ctx.getSource(), class_2186.method_9315(ctx, "target"), 0); return 1; })))
                                    .then(class_2170.method_9247("lord")
                                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                                    .executes(ctx -> { forceAdminTitle(ctx.getSource(), class_2186.method_9315(ctx, "target"), 1); return 1; })))
                                    .then(class_2170.method_9247("king")
                                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                                    .executes(ctx -> { forceAdminTitle(ctx.getSource(), class_2186.method_9315(ctx, "target"), 2); return 1; })))
                            )
                    )
                    // --- Gender Selection ---
                    .then(class_2170.method_9247("gender")
                            .then(class_2170.method_9247("male").executes(ctx -> {
                                // Gender changes the team prefix and the expected headpiece name,
                                // so both are refreshed right away rather than at the next tick.
                                class_3222 player = ctx.getSource().method_9207();
                                CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
                                data.isFemale = false;
                                // The team is recomputed from the new flag; a Peasant stays in no
                                // crowns team.
                                updatePlayerTeam(player);
                                // A worn headpiece with the other gender's name no longer matches
                                // the expected name, so it is replaced.
                                enforceCrown(player);
                                player.method_43496(class_2561.method_43470("Your gender is now set to Male.").method_27692(class_124.field_1075));
                                return 1;
                            }))
                            .then(class_2170.method_9247("female").executes(ctx -> {
                                class_3222 player = ctx.getSource().method_9207();
                                CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
                                // Mirror of the male branch; only the stored flag differs.
                                data.isFemale = true;
                                updatePlayerTeam(player);
                                enforceCrown(player);
                                player.method_43496(class_2561.method_43470("Your gender is now set to Female.").method_27692(class_124.field_1075));
                                return 1;
                            }))
                    )
            );
        });
    }

    /**
     * Maps a title code to its gendered label; any value other than 1 or 2, negatives included,
     * reads as Peasant.
     */
    public static String getDisplayTitle(int title, boolean isFemale) {
        if (title == 2) return isFemale ? "Queen" : "King";
        if (title == 1) return isFemale ? "Lady" : "Lord";
        return "Peasant";
    }

    // --- Core Utilities ---

    public static void updateTitle(class_3222 player) {
        // Rank comes only from the titles stored in the subjects map. Two or more subjects at Lord
        // or above give King; two or more subjects of any rank give Lord; otherwise Peasant.
        // Examples: {1,1} gives King, {1,0} Lord, {0,0,0} Lord, {1} Peasant, empty Peasant.
        CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
        // Kept so that team, message, headpiece and the upward cascade run only when the rank
        // actually changes.
        int oldTitle = data.title;

        int lords = 0;
        int peasants = 0;
        for (int title : data.subjects.values()) {
            if (title >= 1) lords++; else peasants++;
        }

        if (lords >= 2) {
            data.title = 2; // King
        } else if (lords + peasants >= 2) {
            data.title = 1; // Lord
        } else {
            data.title = 0; // Peasant
        }

        // Forced Peasant Rule: A Lord (1) cannot have a Peasant (0) as a liege.
        if (data.title >= 1 && data.liege.isPresent()) {
            // The liege is checked only when it is online; with an offline liege the pledge stays
            // as it is.
            class_3222 liege = player.field_13995.method_3760().method_14602(data.liege.get());
            if (liege != null) {
                CrownsData liegeData = CrownsComponents.PLAYER_DATA.get(liege);
                if (liegeData.title == 0) {
                    // Revoke fealty for both parties
                    liegeData.subjects.remove(player.method_5667());
                    data.liege = Optional.empty();
                    player.method_43496(class_2561.method_43470("Your pledge to " + liege.method_5477().getString() + " was broken because a Lord cannot serve a Peasant.").method_27692(class_124.field_1054));
                    liege.method_43496(class_2561.method_43470(player.method_5477().getString() + " is now a Lord and can no longer serve you.").method_27692(class_124.field_1054));

                    // Cascade title update to the liege in case they lost enough subjects to drop to Peasant
                    updateTitle(liege);
                }
            }
        }

        // Everything below runs only on a real change, which keeps repeated recounts from
        // repeating messages and team updates.
        if (data.title != oldTitle) {
            updatePlayerTeam(player);
            String titleName = getDisplayTitle(data.title, data.isFemale);

            player.method_43496(class_2561.method_43470("Your title is now " + titleName + "!")
                    .method_27695(class_124.field_1065, class_124.field_1067));

            // Swaps the headpiece straight away to match the new rank.
            enforceCrown(player);

            if (data.liege.isPresent()) {
                class_3222 liege = player.field_13995.method_3760().method_14602(data.liege.get());
                if (liege != null) {
                    CrownsData liegeData = CrownsComponents.PLAYER_DATA.get(liege);
                    // Writes the new title into the liege's stored copy before recounting it, so a
                    // subject's rise can raise the liege. For example, a liege with {1,0} becomes
                    // King once its 0 subject becomes a Lord, and the cascade continues up the
                    // chain.
                    liegeData.subjects.put(player.method_5667(), data.title);
                    updateTitle(liege); // Cascade update
                }
            }
        }
    }

    public static void enforceCrown(class_3222 player) {
        // Keeps at most one headpiece on the player, in the helmet slot and matching title and
        // gender; any other crown or circlet is deleted rather than returned.
        CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
        boolean isLord = (data.title == 1);
        boolean isKing = (data.title == 2);

        boolean changed = false;

        // 1. Prune misplaced icons (Inventory and Cursor)
        // We do NOT clear slot 39 (Helmet) yet, because requirements might need to inspect/update it.
        String expectedCirclet = data.isFemale ? "Lady's Circlet" : "Lord's Circlet";
        String expectedCrown = data.isFemale ? "Queen's Crown" : "King's Crown";

        // Scans every inventory index and deletes crowns and circlets anywhere except index 39.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (i == 39) continue; // Protection for Helmet slot

            class_1799 stack = player.method_31548().method_5438(i);
            if (isCirclet(stack) || isCrown(stack)) {
                player.method_31548().method_5447(i, class_1799.field_8037);
                changed = true;
            }
        }

        // The stack held on the cursor is checked too, so a headpiece picked up in an open screen
        // cannot be kept.
        class_1799 carried = player.field_7512.method_34255();
        if (isCirclet(carried) || isCrown(carried)) {
            player.field_7512.method_34254(class_1799.field_8037);
            changed = true;
        }

        // 2. Handle Slot 39 (Helmet) - Enforce correct item for title
        class_1799 itemInSlot39 = player.method_31548().field_7548.get(3);
        // The name must equal the gender-specific expected name exactly. A Lady wearing a Lord's
        // Circlet therefore counts as having none and gets a new one.
        boolean hasCircletInSlot = isCirclet(itemInSlot39) && itemInSlot39.method_7964().getString().equals(expectedCirclet);
        boolean hasCrownInSlot = isCrown(itemInSlot39) && itemInSlot39.method_7964().getString().equals(expectedCrown);

        if (isLord && !hasCircletInSlot) {
            // The displaced helmet item goes back through giveItemBack, which ignores empty stacks
            // and crown items, so a wrong headpiece is simply overwritten.
            giveItemBack(player, itemInSlot39);
            player.method_31548().field_7548.set(3, createLordCirclet(player));
            changed = true;
        } else if (isKing && !hasCrownInSlot) {
            giveItemBack(player, itemInSlot39);
            player.method_31548().field_7548.set(3, createKingCrown(player));
            changed = true;
        } else if (!isLord && !isKing) {
            // Peasant: ensure slot 39 isn't occupied by a circlet/crown
            if (isCirclet(itemInSlot39) || isCrown(itemInSlot39)) {
                player.method_31548().field_7548.set(3, class_1799.field_8037);
                changed = true;
            }
        }

        // The inventory handler is refreshed only when a slot was altered, so the frequent tick
        // calls do nothing extra when nothing moved.
        if (changed) {
            player.field_7498.method_7623();
        }
    }

    public static void giveItemBack(class_3222 player, class_1799 stack) {
        // Empty stacks and headpieces are never handed back, which keeps crowns from leaking into
        // the inventory.
        if (!stack.method_7960() && !isCirclet(stack) && !isCrown(stack)) {
            // When the insert call reports failure, the stack goes to the player's drop call
            // instead.
            if (!player.method_31548().method_7394(stack)) {
                player.method_7328(stack, false);
            }
        }
    }

    public static boolean isCirclet(class_1799 stack) {
        // Headpieces are recognised only by the presence of this component and an exact display
        // name. Any stack carrying that component and one of these names counts, whatever its base
        // item.
        if (stack.method_7960() || !stack.method_57826(class_9334.field_49631)) return false;
        String name = stack.method_7964().getString();
        return name.equals("Lord's Circlet") || name.equals("Lady's Circlet");
    }

    public static boolean isCrown(class_1799 stack) {
        // Same test as isCirclet, with the crown names.
        if (stack.method_7960() || !stack.method_57826(class_9334.field_49631)) return false;
        String name = stack.method_7964().getString();
        return name.equals("King's Crown") || name.equals("Queen's Crown");
    }

    public static class_1799 createLordCirclet(class_3222 player) {
        // Builds the Lord/Lady headpiece: a gendered custom name matching what isCirclet and
        // enforceCrown compare against, two extra components, a level-1 enchantment looked up in
        // the player's registries, and a trim.
        CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
        class_1799 stack = new class_1799(class_1802.field_8283);
        String name = data.isFemale ? "Lady's Circlet" : "Lord's Circlet";
        // This name is the component isCirclet tests for, so the spelling must match the strings
        // there and in enforceCrown.
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27692(class_124.field_1065));
        stack.method_57379(class_9334.field_49630, new class_9300(true));

        class_2378<class_1887> enchReg = player.method_56673().method_30530(class_7924.field_41265);
        // Registries come from the player's registry access, so the entries resolve against the
        // running server.
        stack.method_7978(enchReg.method_40290(class_1893.field_9113), 1);

        // Apply an armor trim
        class_2378<class_8054> materialReg = player.method_56673().method_30530(class_7924.field_42083);
        class_2378<class_8056> patternReg = player.method_56673().method_30530(class_7924.field_42082);

        stack.method_57379(class_9334.field_49607, new class_8053(
                materialReg.method_40290(class_8055.field_42009),
                patternReg.method_40290(class_8057.field_43225),
                false));

        return stack;
    }

    public static class_1799 createKingCrown(class_3222 player) {
        // Same construction as createLordCirclet with another base item, bold name formatting and
        // a different trim material and pattern.
        CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
        class_1799 stack = new class_1799(class_1802.field_8862);
        String name = data.isFemale ? "Queen's Crown" : "King's Crown";
        // The name must match isCrown and the expected name in enforceCrown, or the tick handler
        // will keep replacing it.
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27695(class_124.field_1065, class_124.field_1067));
        stack.method_57379(class_9334.field_49630, new class_9300(true));

        class_2378<class_1887> enchReg = player.method_56673().method_30530(class_7924.field_41265);
        stack.method_7978(enchReg.method_40290(class_1893.field_9113), 1);

        class_2378<class_8054> materialReg = player.method_56673().method_30530(class_7924.field_42083);
        class_2378<class_8056> patternReg = player.method_56673().method_30530(class_7924.field_42082);

        stack.method_57379(class_9334.field_49607, new class_8053(
                materialReg.method_40290(class_8055.field_42011),
                patternReg.method_40290(class_8057.field_42020),
                false));

        return stack;
    }

    public static void updatePlayerTeam(class_3222 player) {
        // Teams are matched by the player's name and not by UUID.
        class_269 scoreboard = player.field_13995.method_3845();
        CrownsData data = CrownsComponents.PLAYER_DATA.get(player);
        String playerName = player.method_5820();

        // Each of the four teams is created lazily the first time it is missing, with its prefix
        // and colour, so any call can run before the others.
        class_268 kingTeam = scoreboard.method_1153("crowns_king");
        if (kingTeam == null) {
            kingTeam = scoreboard.method_1171("crowns_king");
            kingTeam.method_1138(class_2561.method_43470("King ").method_27695(class_124.field_1065, class_124.field_1067));
            kingTeam.method_1141(class_124.field_1065);
        }

        class_268 queenTeam = scoreboard.method_1153("crowns_queen");
        if (queenTeam == null) {
            queenTeam = scoreboard.method_1171("crowns_queen");
            queenTeam.method_1138(class_2561.method_43470("Queen ").method_27695(class_124.field_1065, class_124.field_1067));
            queenTeam.method_1141(class_124.field_1065);
        }

        class_268 lordTeam = scoreboard.method_1153("crowns_lord");
        if (lordTeam == null) {
            lordTeam = scoreboard.method_1171("crowns_lord");
            lordTeam.method_1138(class_2561.method_43470("Lord ").method_27692(class_124.field_1080));
            lordTeam.method_1141(class_124.field_1080);
        }

        class_268 ladyTeam = scoreboard.method_1153("crowns_lady");
        if (ladyTeam == null) {
            ladyTeam = scoreboard.method_1171("crowns_lady");
            ladyTeam.method_1138(class_2561.method_43470("Lady ").method_27692(class_124.field_1080));
            ladyTeam.method_1141(class_124.field_1080);
        }

        // targetTeam stays null for a Peasant, or any title other than 1 or 2, meaning the player
        // belongs in no crowns team.
        class_268 currentTeam = scoreboard.method_1164(playerName);
        class_268 targetTeam = null;

        if (data.title == 2) {
            targetTeam = data.isFemale ? queenTeam : kingTeam;
        } else if (data.title == 1) {
            targetTeam = data.isFemale ? ladyTeam : lordTeam;
        }

        // Returns early when nothing needs to change, including a Peasant who is in no team at
        // all.
        if (currentTeam == targetTeam) return;

        // Only membership in one of the four crowns teams is removed here; any other team is not
        // touched by this check.
        if (currentTeam == kingTeam || currentTeam == queenTeam || currentTeam == lordTeam || currentTeam == ladyTeam) {
            scoreboard.method_1157(playerName, currentTeam);
        }

        if (targetTeam != null) {
            scoreboard.method_1172(playerName, targetTeam);
        }
    }

    public static void forceAdminTitle(class_2168 source, class_3222 target, int newTitle) {
        // Sets the title directly, without updateTitle. Nothing cascades to the liege, and the
        // next updateTitle call for this player recounts the title from its subjects and may
        // override it.
        CrownsData data = CrownsComponents.PLAYER_DATA.get(target);
        data.title = newTitle;

        // Headpiece and team are refreshed by hand because the direct assignment skips
        // updateTitle's change handling.
        enforceCrown(target);
        updatePlayerTeam(target);

        String titleName = getDisplayTitle(newTitle, data.isFemale);

        target.method_43496(class_2561.method_43470("Your title has been admin-forced to " + titleName + ".").method_27692(class_124.field_1076));
        // Tells the target first, then reports back to the command source.
        source.method_9226(() -> class_2561.method_43470("Forced " + target.method_5477().getString() + " to " + titleName + "."), true);
    }
}
