/*
 * A directional block that fills two stacked positions, a lower half and an upper half, each
 * carrying a half property next to its facing. Placement checks for room above, the placed hook
 * writes the upper half, the survival check ties an upper half to a lower half beneath it, and
 * breaking either half clears its partner, so the pair appears and disappears together.
 */
package teltero.cobblesafari.block.underground;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public class UndergroundSecretBlock extends class_2383 {
   public static final MapCodec<UndergroundSecretBlock> CODEC = method_54094(UndergroundSecretBlock::new);
   /**
    * A full 16×16×16 cube in pixel units, returned for every state whatever its facing or half.
    */
   private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

   public UndergroundSecretBlock(class_4970.class_2251 properties) {
      super(properties);
      // The default state is a north-facing lower half, so a state built without a placement
      // context reads as the bottom piece.
      this.method_9590(
              ((this.field_10647.method_11664()).method_11657(field_11177, class_2350.field_11043)).method_11657(class_2741.field_12533, class_2756.field_12607));
   }

   @Override
   protected MapCodec<? extends class_2383> method_53969() {
      return CODEC;
   }

   @Override
   protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
      // Both properties must be registered here, because the constructor and placement code set
      // them and would fail on a state that lacks them.
      builder.method_11667(new class_2769[]{field_11177, class_2741.field_12533});
   }

   @Override
   public class_2680 method_9605(class_1750 context) {
      class_2338 pos = context.method_8037();
      // Placement is refused by returning null when the block above cannot be replaced, or when
      // the upper half would reach the height bound; with a bound of 320, Y 318 passes and Y 319
      // is refused.
      if (pos.method_10264() < context.method_8045().method_31600() - 1
              && context.method_8045().method_8320(pos.method_10084()).method_26166(context)) {
         return this.method_9564()
                 .method_11657(field_11177, context.method_8042())
                 .method_11657(class_2741.field_12533, class_2756.field_12607);
      }
      return null;
   }

   @Override
   public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer,
                           class_1799 stack) {
      super.method_9567(level, pos, state, placer, stack);
      // Only a lower half creates its partner, written one block up with the same facing; flag 3
      // sends the change to clients and updates neighbours.
      if (state.method_11654(class_2741.field_12533) == class_2756.field_12607) {
         level.method_8652(pos.method_10084(),
                 state.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
      }
   }

   @Override
   public boolean method_9558(class_2680 state, class_4538 levelReader, class_2338 pos) {
      // A lower half uses the parent's rule, while an upper half survives only while a lower half
      // of this same block sits directly beneath it.
      if (state.method_11654(class_2741.field_12533) == class_2756.field_12607) {
         return super.method_9558(state, levelReader, pos);
      }
      class_2680 below = levelReader.method_8320(pos.method_10074());
      return below.method_27852(this) && below.method_11654(class_2741.field_12533) == class_2756.field_12607;
   }

   @Override
   public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
      class_2756 half = state.method_11654(class_2741.field_12533);
      class_2338 otherPos = half == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
      class_2680 otherState = level.method_8320(otherPos);
      // The partner becomes air only if it is still this block, so a different block that took its
      // place is left alone.
      if (otherState.method_27852(this)) {
         level.method_8652(otherPos, class_2246.field_10124.method_9564(), 3);
      }
      return super.method_9576(level, pos, state, player);
   }

   @Override
   public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
      return SHAPE;
   }
}
