/*
 * Makes method_9542 return true for every state of Cobblemon's MonitorBlock. Each method_9514
 * call, with its server level, position and random source, is handed to
 * HauntedMonitorBlock.tryHaunt.
 */
package teltero.cobblesafari.mixin;

import com.cobblemon.mod.common.api.multiblock.MultiblockBlock;
import com.cobblemon.mod.common.block.MonitorBlock;

import teltero.cobblesafari.block.misc.HauntedMonitorBlock;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MonitorBlock.class)
public abstract class MonitorBlockHauntMixin extends MultiblockBlock {

	/**
	 * Matches the MultiblockBlock constructor that the superclass requires.
	 */
	protected MonitorBlockHauntMixin(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	public boolean method_9542(class_2680 state) {
		return true;
	}

	@Override
	protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		HauntedMonitorBlock.tryHaunt(state, level, pos, random);
	}
}
