/*
 * Checks the level data and the colour-to-drawable mapping without starting an activity. Levels
 * must be numbered from 1 in XML order and have square targets of 4, 9 or 16 cells that never
 * shrink from one level to the next. Targets may use only codes from COLOR_WHITE to COLOR_YELLOW,
 * and each level must carry two non-empty tips.
 */
package com.telbelio.zhuyue.colorwordproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbelio.zhuyue.colorwordproject.util.Constant;
import com.telbelio.zhuyue.colorwordproject.util.GameUtil;
import com.telbelio.zhuyue.tuilidotsss.R;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameRulesTest extends GameTestBase {

    @Test
    public void levelsAreNumberedSquareGridsOfRealColours() throws Exception {
        List<String[]> levels = levels();
        assertEquals(Constant.LEVEL_TOTAL, levels.size());
        int size = 0;
        for (int i = 0; i < levels.size(); i++) {
            String[] level = levels.get(i);
            assertEquals("" + (i + 1), level[0]);
            int[] target = colours(level[1]);
            assertTrue(target.length == 4 || target.length == 9 || target.length == 16);
            // size holds the previous level's cell count, so 4, 4, 9 passes but 9 followed by 4
            // fails.
            assertTrue(target.length >= size);
            size = target.length;
            for (int colour : target) {
                assertTrue(colour >= Constant.COLOR_WHITE && colour <= Constant.COLOR_YELLOW);
            }
            assertFalse(level[2].isEmpty() || level[3].isEmpty());
        }
    }

    @Test
    public void eachColourHasItsOwnDotAndOthersShowAnEmptyCell() {
        Set<Integer> dots = new HashSet<Integer>();
        for (int colour = Constant.COLOR_WHITE; colour <= Constant.COLOR_YELLOW; colour++) {
            dots.add(GameUtil.getDot(colour));
        }
        // The loop must yield seven distinct drawables, none of them the empty-cell shape, which
        // COLOR_BG and code 7 both map to.
        assertEquals(7, dots.size());
        assertFalse(dots.contains(R.drawable.shape_circle_bg));
        assertEquals(R.drawable.shape_circle_bg, GameUtil.getDot(Constant.COLOR_BG));
        assertEquals(R.drawable.shape_circle_bg, GameUtil.getDot(7));
    }
}
