// Stand-in for Minecraft 1.21.1: where a block item would place its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext c) { this(c.getPlayer(), c.getHand(), c.getItemInHand(), c.getHitResult(), c); }
    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) { this(player, hand, stack, hit, null); }
    private BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit, UseOnContext from) {
        super(from != null ? from.getLevel() : player.level(), player, hand, stack, hit);
        replaceClicked = getLevel().getBlockState(hit.getBlockPos()).canBeReplaced(this);
    }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace()); }
    public boolean replacingClickedOnBlock() { return replaceClicked; }
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
}
