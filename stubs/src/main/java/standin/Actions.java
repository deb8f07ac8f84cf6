// Stand-in host (plays the game's part): a player's use and break actions, run as the game runs them.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class Actions {
    private Actions() {}

    // The block first, then its default interaction (main hand), then the item on the block, then the item in the air.
    public static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        ItemInteractionResult result = state.useItemOn(stack, level, player, hand, hit);
        if (result.consumesAction()) return result.result();
        if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult plain = state.useWithoutItem(level, player, hit);
            if (plain.consumesAction()) return plain;
        }
        if (!stack.isEmpty()) {
            InteractionResult onBlock = stack.getItem().useOn(new UseOnContext(player, hand, hit));
            if (onBlock != InteractionResult.PASS) return onBlock;
        }
        return use(player, hand);
    }

    public static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.getItem().use(player.level(), player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    // Holds the attack key on the block: each tick the arm swings and progress grows by the tool's speed / hardness / (30 if it may
    // harvest, else 100; at once in creative), the level ticking meanwhile; at 1 the block breaks. The ticks taken, or -1 past the limit.
    public static int mine(Player player, BlockPos pos, int limit) {
        Level level = player.level();
        float progress = 0;
        for (int tick = 1; tick <= limit; tick++) {
            if (level.getBlockState(pos).isAir()) return -1;
            player.swing(InteractionHand.MAIN_HAND);
            progress += mineStep(player, pos);
            if (progress >= 1) return breakBlock(player, pos) ? tick : -1;
            level.tick();
        }
        return -1;
    }

    // What one tick of holding the attack key adds to the block's breaking progress (see mine).
    public static float mineStep(Player player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        ItemStack tool = player.getMainHandItem();
        float hardness = state.getDestroySpeed(player.level(), pos);
        return player.isCreative() ? 1 : hardness < 0 ? 0 : tool.getItem().getDestroySpeed(tool, state) / hardness / (harvests(tool, state) ? 30 : 100);
    }

    // BreakEvent, removal, the tool's wear, then drops when the tool may harvest the block (none in creative).
    public static boolean breakBlock(Player player, BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, player);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        ItemStack used = tool.copy();
        boolean harvest = harvests(tool, state);
        level.removeBlock(pos, false);
        if (player.isCreative()) return true;
        if (!tool.isEmpty()) tool.getItem().mineBlock(tool, level, state, pos, player);
        if (harvest) Block.dropResources(state, level, pos, be, player, used);
        return true;
    }

    // Whether the tool may harvest the block: any tool when the block needs none, else the right one.
    private static boolean harvests(ItemStack tool, BlockState state) {
        return !state.requiresCorrectToolForDrops() || tool.getItem().isCorrectToolForDrops(tool, state);
    }
}
