/*
 * Level data that GameCanvas.setLevel copies from, one member per table it reads. Every stage
 * shares one plain layout: the first member of each kind holds the data and the others refer to it.
 */
public class StatTables {
	// platform x, ascending: ground every 28 px up to the tile that holds x 1000, a ledge at x 294,
	// then entries out of reach
	int[] stage0PlatformX = {
			0, 28, 56, 84, 112, 140, 168, 196, 224, 252, 280, 294, 308, 336, 364,
			392, 420, 448, 476, 504, 532, 560, 588, 616, 644, 672, 700, 728, 756, 784,
			812, 840, 868, 896, 924, 952, 980, 1064, 1092, 1120, 1148, 1176, 1204, 1232, 1260,
			1288, 1316, 1344, 1372, 1400, 1428, 1456, 1484, 1512, 1540, 1568, 1596, 1624, 1652, 1680 };
	// platform top y, by index: ground at 100, the ledge at 72
	int[] stage0PlatformY = {
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 72, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };
	// item x, 40 px apart
	int[] stage0ItemX = {
			150, 190, 230, 270, 310, 350, 390, 430, 470, 510, 550, 590, 630, 670, 710,
			750, 790, 830, 870, 910 };
	// item y: walkers on the ground, flyers and swayers above it
	int[] stage0ItemY = {
			90, 60, 80, 90, 60, 80, 90, 60, 80, 90, 60, 80, 90, 60, 80,
			90, 60, 80, 90, 60 };
	// item type: 1 walker, 6 flyer, 11 swayer
	int[] stage0ItemType = {
			1, 6, 11, 1, 6, 11, 1, 6, 11, 1, 6, 11, 1, 6, 11,
			1, 6, 11, 1, 6 };
	/**
	 * Stage 1 declares no arrays of its own. Each member holds a reference to the stage 0 array,
	 * so an element written through either name is seen by both, and by every other stage that
	 * shares it.
	 */
	int[] stage1PlatformX = stage0PlatformX;
	int[] stage1PlatformY = stage0PlatformY;
	int[] stage1ItemX = stage0ItemX;
	int[] stage1ItemY = stage0ItemY;
	int[] stage1ItemType = stage0ItemType;
	/**
	 * Stage 2 shares the stage 0 platforms and items and is the first stage to add falling blocks.
	 * Its two block arrays are index-matched: four blocks, each with its top at y 72, the same
	 * height as the ledge.
	 */
	int[] stage2PlatformX = stage0PlatformX;
	int[] stage2PlatformY = stage0PlatformY;
	int[] stage2ItemX = stage0ItemX;
	int[] stage2ItemY = stage0ItemY;
	int[] stage2ItemType = stage0ItemType;
	// falling block x
	int[] stage2BlockX = {
			240, 480, 620, 760 };
	// falling block y
	int[] stage2BlockY = {
			72, 72, 72, 72 };
	/**
	 * Each stage group lists its members in the same order: platform x and y, then item x, y and
	 * type, then blocks, then crushers.
	 */
	int[] stage3PlatformX = stage0PlatformX;
	int[] stage3PlatformY = stage0PlatformY;
	int[] stage3ItemX = stage0ItemX;
	int[] stage3ItemY = stage0ItemY;
	int[] stage3ItemType = stage0ItemType;
	/**
	 * Stages 3, 4 and 5 reuse the stage 2 block arrays as they are, so their four blocks sit at x
	 * 240, 480, 620 and 760.
	 */
	int[] stage3BlockX = stage2BlockX;
	int[] stage3BlockY = stage2BlockY;
	int[] stage4PlatformX = stage0PlatformX;
	int[] stage4PlatformY = stage0PlatformY;
	int[] stage4ItemX = stage0ItemX;
	int[] stage4ItemY = stage0ItemY;
	int[] stage4ItemType = stage0ItemType;
	int[] stage4BlockX = stage2BlockX;
	int[] stage4BlockY = stage2BlockY;
	int[] stage5PlatformX = stage0PlatformX;
	int[] stage5PlatformY = stage0PlatformY;
	int[] stage5ItemX = stage0ItemX;
	int[] stage5ItemY = stage0ItemY;
	int[] stage5ItemType = stage0ItemType;
	int[] stage5BlockX = stage2BlockX;
	int[] stage5BlockY = stage2BlockY;
	/**
	 * Stage 6 has only platform and item members, like stages 0 and 1, with no block or crusher
	 * array.
	 */
	int[] stage6PlatformX = stage0PlatformX;
	int[] stage6PlatformY = stage0PlatformY;
	int[] stage6ItemX = stage0ItemX;
	int[] stage6ItemY = stage0ItemY;
	int[] stage6ItemType = stage0ItemType;
	/**
	 * Stage 7 is the first stage to add crushers: three x positions with no matching y member. It
	 * has no block arrays.
	 */
	int[] stage7PlatformX = stage0PlatformX;
	int[] stage7PlatformY = stage0PlatformY;
	int[] stage7ItemX = stage0ItemX;
	int[] stage7ItemY = stage0ItemY;
	int[] stage7ItemType = stage0ItemType;
	// crusher x
	int[] stage7CrusherX = {
			360, 560, 840 };
	int[] stage8PlatformX = stage0PlatformX;
	int[] stage8PlatformY = stage0PlatformY;
	int[] stage8ItemX = stage0ItemX;
	int[] stage8ItemY = stage0ItemY;
	int[] stage8ItemType = stage0ItemType;
	/**
	 * Stage 8 shares the stage 7 crusher array and, like stage 7, declares no blocks.
	 */
	int[] stage8CrusherX = stage7CrusherX;
	int[] stage9PlatformX = stage0PlatformX;
	int[] stage9PlatformY = stage0PlatformY;
	int[] stage9ItemX = stage0ItemX;
	int[] stage9ItemY = stage0ItemY;
	int[] stage9ItemType = stage0ItemType;
	/**
	 * Stage 9 is the first stage to carry both kinds, the four blocks of stage 2 and the three
	 * crushers of stage 7. Stages 10 and 13 repeat this mix.
	 */
	int[] stage9BlockX = stage2BlockX;
	int[] stage9BlockY = stage2BlockY;
	int[] stage9CrusherX = stage7CrusherX;
	int[] stage10PlatformX = stage0PlatformX;
	int[] stage10PlatformY = stage0PlatformY;
	int[] stage10ItemX = stage0ItemX;
	int[] stage10ItemY = stage0ItemY;
	int[] stage10ItemType = stage0ItemType;
	int[] stage10BlockX = stage2BlockX;
	int[] stage10BlockY = stage2BlockY;
	int[] stage10CrusherX = stage7CrusherX;
	/**
	 * Stages 11 and 12 go back to blocks without crushers.
	 */
	int[] stage11PlatformX = stage0PlatformX;
	int[] stage11PlatformY = stage0PlatformY;
	int[] stage11ItemX = stage0ItemX;
	int[] stage11ItemY = stage0ItemY;
	int[] stage11ItemType = stage0ItemType;
	int[] stage11BlockX = stage2BlockX;
	int[] stage11BlockY = stage2BlockY;
	int[] stage12PlatformX = stage0PlatformX;
	int[] stage12PlatformY = stage0PlatformY;
	int[] stage12ItemX = stage0ItemX;
	int[] stage12ItemY = stage0ItemY;
	int[] stage12ItemType = stage0ItemType;
	int[] stage12BlockX = stage2BlockX;
	int[] stage12BlockY = stage2BlockY;
	int[] stage13PlatformX = stage0PlatformX;
	int[] stage13PlatformY = stage0PlatformY;
	int[] stage13ItemX = stage0ItemX;
	int[] stage13ItemY = stage0ItemY;
	int[] stage13ItemType = stage0ItemType;
	int[] stage13BlockX = stage2BlockX;
	int[] stage13BlockY = stage2BlockY;
	int[] stage13CrusherX = stage7CrusherX;
	/**
	 * Stage 14, the last group, has blocks but no crusher member, so the tables cover stages 0 to
	 * 14.
	 */
	int[] stage14PlatformX = stage0PlatformX;
	int[] stage14PlatformY = stage0PlatformY;
	int[] stage14ItemX = stage0ItemX;
	int[] stage14ItemY = stage0ItemY;
	int[] stage14ItemType = stage0ItemType;
	int[] stage14BlockX = stage2BlockX;
	int[] stage14BlockY = stage2BlockY;
}
