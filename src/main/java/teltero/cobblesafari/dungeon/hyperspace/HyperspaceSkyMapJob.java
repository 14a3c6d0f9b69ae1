/*
 * Builds a colour map of a SIZE x SIZE block square centred on a position, one entry per column,
 * and moves each chunk through up to three stages. start samples every chunk the chunk source
 * returns at once and requests a disk read for every other chunk. Each tick, a finished read whose
 * saved status equals class_2808.field_12807 is queued, up to LOADS_PER_TICK queued chunks are
 * requested from the chunk source, and finished requests are sampled. The job ends when no stage
 * holds a chunk or after MAX_TICKS ticks. After that, missingRatio and encode read the per-column
 * arrays. Futures are only checked with isDone and joined once done, so no tick blocks on them.
 */
package teltero.cobblesafari.dungeon.hyperspace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2808;
import net.minecraft.class_2852;
import net.minecraft.class_2902;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_3620;
import net.minecraft.class_9259;

/**
 * Samples a {@value SIZE}x{@value SIZE} colour map of the terrain around a position.
 *
 * Only chunks already generated are sampled: loaded ones directly, saved full chunks are read from
 * disk and loaded a few per tick. What is not sampled within {@value MAX_TICKS} ticks stays empty.
 */
final class HyperspaceSkyMapJob {
	/**
	 * With the square starting at centre minus 128, a 256 block side spans 16 or 17 chunks per
	 * axis, e.g. minX 0 covers chunks 0..15 and minX 8 covers chunks 0..16.
	 */
	private static final int SIZE = 256;
	private static final int LOADS_PER_TICK = 4;
	private static final int MAX_TICKS = 200;

	private final class_3218 level;
	private final int minX;
	private final int minZ;
	/**
	 * Parallel per-column arrays indexed z * SIZE + x relative to minX and minZ.
	 */
	private final byte[] colorIds = new byte[SIZE * SIZE];
	private final int[] heights = new int[SIZE * SIZE];
	private final byte[] waterDepths = new byte[SIZE * SIZE];
	/**
	 * Set for every visited column, even one where no colour was found, so colorIds 0 with this
	 * bit set still counts as missing.
	 */
	private final BitSet sampled = new BitSet(SIZE * SIZE);
	/**
	 * The three stages of a chunk: disk read, then queue, then load; each step removes the
	 * position before adding it to the next, so a position is in at most one stage.
	 */
	private final Map<class_1923, CompletableFuture<Optional<class_2487>>> diskReads = new HashMap<>();
	private final Deque<class_1923> loadQueue = new ArrayDeque<>();
	private final Map<class_1923, CompletableFuture<class_9259<class_2791>>> loads = new HashMap<>();
	private int ticks;
	private boolean finished;

	private HyperspaceSkyMapJob(class_3218 level, int centerX, int centerZ) {
		this.level = level;
		// Half of SIZE is subtracted so the centre lands at index 128 on each axis, e.g. centreX
		// 1000 gives minX 872 and covers 872..1127.
		this.minX = centerX - SIZE / 2;
		this.minZ = centerZ - SIZE / 2;
	}

	static HyperspaceSkyMapJob start(class_3218 level, int centerX, int centerZ) {
		HyperspaceSkyMapJob job = new HyperspaceSkyMapJob(level, centerX, centerZ);
		class_3215 chunkSource = level.method_14178();
		for (class_1923 chunkPos : job.chunksInSquare()) {
			class_2791 chunk = chunkSource.method_21730(chunkPos.field_9181, chunkPos.field_9180);
			if (chunk != null) {
				job.sampleChunk(chunk);
				continue;
			}
			// A chunk the chunk source does not return is looked up on disk instead.
			job.diskReads.put(chunkPos, chunkSource.field_17254.method_23696(chunkPos));
		}
		return job;
	}

	boolean isFinished() {
		return finished;
	}

	void tick() {
		if (finished) {
			return;
		}
		ticks++;
		pollDiskReads();
		pollLoads();
		startLoads();
		// Clearing drops the pending futures without cancelling them, so results that arrive later
		// are ignored.
		if (ticks >= MAX_TICKS || (diskReads.isEmpty() && loadQueue.isEmpty() && loads.isEmpty())) {
			finished = true;
			diskReads.clear();
			loadQueue.clear();
			loads.clear();
		}
	}

	/** Fraction of the square that could not be sampled. */
	double missingRatio() {
		// Counts columns that were sampled and got a non-zero colour id; unvisited columns and
		// colour-0 columns both count as missing, e.g. 49152 present out of 65536 gives 0.25.
		int present = 0;
		for (int i = sampled.nextSetBit(0); i >= 0; i = sampled.nextSetBit(i + 1)) {
			if (colorIds[i] != 0) {
				present++;
			}
		}
		return 1.0D - present / (double) (SIZE * SIZE);
	}

	/** Packed {@code MapColor * 4 + brightness}, index {@code z * SIZE + x}, {@code 0} = unsampled. */
	byte[] encode() {
		byte[] packed = new byte[SIZE * SIZE];
		for (int z = 0; z < SIZE; z++) {
			for (int x = 0; x < SIZE; x++) {
				int index = z * SIZE + x;
				int colorId = colorIds[index] & 0xFF;
				// Unsampled and colour-0 columns stay 0 in the output array.
				if (!sampled.get(index) || colorId == 0) {
					continue;
				}
				packed[index] = class_3620.method_38479(colorId).method_38481(brightness(x, z, index, colorId));
			}
		}
		return packed;
	}

	/** Relief shading against the northern neighbour; water is shaded by its depth. */
	private class_3620.class_6594 brightness(int x, int z, int index, int colorId) {
		// checker alternates between 0 and 1 like a chessboard and dithers both shading paths.
		int checker = (x + z) & 1;
		if (colorId == class_3620.field_16019.field_16021) {
			// Deeper water gets a higher shade, e.g. depth 3 on a checker-1 column gives 0.3 + 0.2
			// = 0.5, which is not below 0.5 nor above 0.9 and picks field_34760.
			double shade = waterDepths[index] * 0.1D + checker * 0.2D;
			if (shade < 0.5D) {
				return class_3620.class_6594.field_34761;
			}
			return shade > 0.9D ? class_3620.class_6594.field_34759 : class_3620.class_6594.field_34760;
		}
		int north = index - SIZE;
		// In the top row, or when the northern neighbour was not sampled, the column is compared
		// with itself, so only the checker term is left.
		int northHeight = z > 0 && sampled.get(north) ? heights[north] : heights[index];
		// A one-block rise on a checker-0 column gives 0.8 - 0.2 = 0.6, which is not above 0.6 and
		// picks field_34760; on a checker-1 column it gives 1.0 and picks field_34761.
		double relief = (heights[index] - northHeight) * 4.0D / 5.0D + (checker - 0.5D) * 0.4D;
		if (relief > 0.6D) {
			return class_3620.class_6594.field_34761;
		}
		return relief < -0.6D ? class_3620.class_6594.field_34759 : class_3620.class_6594.field_34760;
	}

	private void pollDiskReads() {
		class_3215 chunkSource = level.method_14178();
		for (var it = diskReads.entrySet().iterator(); it.hasNext(); ) {
			var entry = it.next();
			if (!entry.getValue().isDone()) {
				continue;
			}
			// Only finished reads are removed; pending ones are looked at again on the next tick.
			it.remove();
			class_1923 chunkPos = entry.getKey();
			// It may have been loaded while the read was pending.
			class_2791 loaded = chunkSource.method_21730(chunkPos.field_9181, chunkPos.field_9180);
			if (loaded != null) {
				sampleChunk(loaded);
				continue;
			}
			// A failed read is treated as an empty result, so that chunk stays unsampled instead
			// of failing the job.
			Optional<class_2487> tag = entry.getValue().exceptionally(error -> Optional.empty()).join();
			// Saved chunks with any other status are not loaded and stay unsampled.
			if (tag.isPresent() && class_2852.method_12377(tag.get()) == class_2808.field_12807) {
				loadQueue.add(chunkPos);
			}
		}
	}

	private void pollLoads() {
		for (var it = loads.entrySet().iterator(); it.hasNext(); ) {
			var entry = it.next();
			if (!entry.getValue().isDone()) {
				continue;
			}
			it.remove();
			// A failed future becomes a failed result; a result that yields no chunk is skipped by
			// the null check.
			class_9259<class_2791> result = entry.getValue().exceptionally(e -> class_9259.method_57125("failed")).join();
			class_2791 chunk = result.method_57130(null);
			if (chunk != null) {
				sampleChunk(chunk);
			}
		}
	}

	private void startLoads() {
		class_3215 chunkSource = level.method_14178();
		// At most 4 requests per tick over 200 ticks allows 800 loads, while the square has at
		// most 17 x 17 = 289 chunks.
		for (int started = 0; started < LOADS_PER_TICK && !loadQueue.isEmpty(); started++) {
			class_1923 chunkPos = loadQueue.poll();
			loads.put(chunkPos, chunkSource.method_17299(chunkPos.field_9181, chunkPos.field_9180,
					class_2806.field_12803, true));
		}
	}

	private List<class_1923> chunksInSquare() {
		List<class_1923> chunks = new ArrayList<>();
		int maxX = minX + SIZE - 1;
		int maxZ = minZ + SIZE - 1;
		// The shift rounds toward negative infinity, so block -1 falls in chunk -1, not 0.
		for (int cx = minX >> 4; cx <= maxX >> 4; cx++) {
			for (int cz = minZ >> 4; cz <= maxZ >> 4; cz++) {
				chunks.add(new class_1923(cx, cz));
			}
		}
		return chunks;
	}

	private void sampleChunk(class_2791 chunk) {
		class_1923 chunkPos = chunk.method_12004();
		class_2338.class_2339 pos = new class_2338.class_2339();
		for (int localX = 0; localX < 16; localX++) {
			// Columns of edge chunks that fall outside the square are skipped on both axes.
			int x = chunkPos.method_8326() + localX - minX;
			if (x < 0 || x >= SIZE) {
				continue;
			}
			for (int localZ = 0; localZ < 16; localZ++) {
				int z = chunkPos.method_8328() + localZ - minZ;
				if (z < 0 || z >= SIZE) {
					continue;
				}
				sampleColumn(chunk, pos, localX, localZ, z * SIZE + x);
			}
		}
	}

	private void sampleColumn(class_2791 chunk, class_2338.class_2339 pos, int localX, int localZ, int index) {
		int worldX = chunk.method_12004().method_8326() + localX;
		int worldZ = chunk.method_12004().method_8328() + localZ;
		int minY = chunk.method_31607();
		// Starts above the top block of the heightmap and walks down to the first block with a map colour.
		int y = chunk.method_12005(class_2902.class_2903.field_13202, localX, localZ) + 1;
		// The column is marked before any early return, so a column with no colour found still
		// counts as visited.
		sampled.set(index);
		// When the heightmap top is at or below minY there is nothing to walk, and the column
		// keeps colour 0.
		if (y <= minY + 1) {
			return;
		}
		class_2680 state;
		// Walks down while the colour is class_3620.field_16008, but never below minY; stopping at
		// minY stores whatever colour that block has, which may still be field_16008.
		do {
			pos.method_10103(worldX, --y, worldZ);
			state = chunk.method_8320(pos);
		} while (state.method_26205(chunk, pos) == class_3620.field_16008 && y > minY);

		int depth = 0;
		// For a top block holding a fluid, counts down to the first fluid-free block or minY, e.g.
		// three fluid blocks, the top one included, over ground give depth 3.
		if (y > minY && !state.method_26227().method_15769()) {
			class_2338.class_2339 below = pos.method_25503();
			int belowY = y - 1;
			class_2680 belowState;
			do {
				below.method_33098(belowY--);
				belowState = chunk.method_8320(below);
				depth++;
			} while (belowY > minY && !belowState.method_26227().method_15769());
			class_3610 fluid = state.method_26227();
			// Unless method_26206 holds for the upward side, the fluid's own block state supplies
			// the colour.
			if (!state.method_26206(chunk, pos, class_2350.field_11036)) {
				state = fluid.method_15759();
			}
		}
		colorIds[index] = (byte) state.method_26205(chunk, pos).field_16021;
		heights[index] = y;
		// Capped at 127 so the depth fits a signed byte.
		waterDepths[index] = (byte) Math.min(depth, 127);
	}
}
