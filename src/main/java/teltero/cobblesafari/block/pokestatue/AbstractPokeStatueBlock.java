/*
 * Base for statue blocks whose settings live in one block entity, possibly on a different block of
 * the same statue. Subclasses say where that entity is through dataPos and give the model's origin
 * height. openConfig finds the entity through AbstractPokeStatueBlockEntity.dataAt and sends its
 * open payload to a server player.
 */
package teltero.cobblesafari.block.pokestatue;

import teltero.cobblesafari.platform.Services;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

/**
 * A statue block facing one way whose settings live in a block entity, found through dataPos.
 */
public abstract class AbstractPokeStatueBlock extends class_2383 implements class_2343 {

    protected AbstractPokeStatueBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /**
     * The position of the block entity that holds the statue's data, for a block of the statue.
     */
    public abstract class_2338 dataPos(class_2680 state, class_2338 pos);

    /**
     * Height of the model's origin above the block's bottom, in blocks.
     */
    public abstract double modelOriginY();

    /**
     * Sends the player the statue's config screen. False when there is no statue data to edit.
     */
    protected boolean openConfig(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        AbstractPokeStatueBlockEntity be = AbstractPokeStatueBlockEntity.dataAt(level, pos, state);
        // Returns false both when there is no data entity and when the player is not a server
        // player, which is the case on the client side. Nothing is sent in either case.
        if (be == null || !(player instanceof class_3222 serverPlayer)) {
            return false;
        }
        Services.PLATFORM.sendPayloadToPlayer(serverPlayer, be.createOpenPayload());
        return true;
    }
}
