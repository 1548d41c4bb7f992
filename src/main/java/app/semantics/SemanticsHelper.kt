/*
 * Builds collection and collection-item info for a p_2 and writes it into a b2.h_2 through k0 and
 * l0. Each apply method first tries m_2.a on the node's n(), with s_2.a_6.a() for the collection
 * or s_2.a_6.b() for the item. Otherwise it scans children whose n() contains s_2.a_6.y().
 * isVerticallyAligned then decides which argument slot gets the sibling count or the item index.
 */
package app.semantics

import androidx.compose.ui.semantics.b_2
import androidx.compose.ui.semantics.c_2
import androidx.compose.ui.semantics.m_2
import androidx.compose.ui.semantics.p_2
import androidx.compose.ui.semantics.s_2
import androidx.compose.ui.util.fastForEach
import f0.g_2
import f0.h_2
import kotlin.math.abs

internal object SemanticsHelper {
    // Sums the gaps between consecutive siblings and compares the horizontal total with the vertical one.
    fun isVerticallyAligned(
        siblings: List<p_2>
    ): Boolean {
        // Fewer than two siblings count as vertical; this guard also keeps reduce below from
        // running on an empty list, which would throw.
        if (siblings.size < 2) return true

        val distances: List<g_2> = when {
            siblings.size == 0 || siblings.size == 1 -> emptyList()
            else -> buildList {
                siblings.zipWithNext { current, next ->
                    val delta = g_2.d(
                        h_2.a(
                            abs(g_2.m(current.i().d()) - g_2.m(next.i().d())),
                            abs(g_2.n(current.i().d()) - g_2.n(next.i().d()))
                        )
                    )
                    add(delta)
                }
            }
        }

        val totalDelta = distances.reduce { acc, delta ->
            g_2.d(g_2.r(acc.v(), delta.v()))
        }

        val totalDeltaPacked = totalDelta.v()
        val deltaX = g_2.m(totalDeltaPacked)
        val deltaY = g_2.n(totalDeltaPacked)

        // The comparison is strict, so equal totals such as deltaX 30 and deltaY 30 return false.
        return deltaY < deltaX
    }

    fun hasScrollAction(
        node: p_2
    ): Boolean {
        return m_2.a(node.n(), s_2.a_6.a()) != null || m_2.a(node.n(), s_2.a_6.x()) != null
    }

    fun hasInvalidOffset(
        range: b_2
    ): Boolean {
        // Zero is accepted; only a negative value marks the range, e.g. b() 0 and a() -1 gives
        // true.
        return range.b() < 0 || range.a() < 0
    }

    fun applyCollectionInfo(
        node: p_2,
        info: b2.h_2
    ) {
        m_2.a(node.n(), s_2.a_6.a())
            ?.let {
                info.k0(
                    toCollectionInfo(it)
                )
                // Returning here skips the sibling scan, so a non-null a() value takes precedence
                // over the derived one.
                return
            }

        val siblings = mutableListOf<p_2>()

        if (m_2.a(node.n(), s_2.a_6.x()) != null
        ) {
            node.t().fastForEach { sibling ->
                if (sibling.n().c(s_2.a_6.y())) siblings.add(sibling)
            }
        }

        if (siblings.isNotEmpty()) {
            val isVertical = isVerticallyAligned(siblings)
            // Vertical siblings give (1, size) and horizontal ones give (size, 1); with 4 vertical
            // siblings k0 receives (1, 4, false, 0). When no child qualifies, info is left
            // unchanged.
            info.k0(
                b2.h_2.e_2.b(
                    if (isVertical) 1 else siblings.size,
                    if (isVertical) siblings.size else 1,
                    false,
                    0
                )
            )
        }
    }

    fun applyCollectionItemInfo(
        node: p_2,
        info: b2.h_2
    ) {
        // There is no early return here, so if the parent branch below also matches, its l0 call
        // runs second and sets the final value.
        m_2.a(node.n(), s_2.a_6.b())
            ?.let {
                info.l0(
                    toCollectionItemInfo(
                        it,
                        node
                    )
                )
            }

        // Runs only when the parent has x(), the parent's a() is absent or not flagged by
        // hasInvalidOffset, and the node itself has y().
        node.r()?.let { parent ->
            if (m_2.a(parent.n(), s_2.a_6.x()) != null && m_2.a(parent.n(), s_2.a_6.a())
                    ?.takeIf { hasInvalidOffset(it) } == null && node.n()
                    .c(s_2.a_6.y())
            ) {
                val siblings = mutableListOf<p_2>()

                var currentItemIndex = 0
                parent.t().fastForEach { sibling ->
                    if (sibling.n().c(s_2.a_6.y())) {
                        siblings.add(sibling)

                        // Counts qualifying siblings whose q().n0() is strictly below the node's;
                        // with values 5, 10, 15 and the node at 15 the index is 2, and the node
                        // never counts itself.
                        if (sibling.q().n0() < node.q().n0()) currentItemIndex++
                    }
                }

                if (siblings.isNotEmpty()) {
                    val isVertical = isVerticallyAligned(siblings)
                    // Vertical layout puts the index in the third slot, e.g. (0, 1, 2, 1), and
                    // horizontal layout puts it in the first, (2, 1, 0, 1); a null result leaves
                    // info untouched.
                    b2.h_2.f_2.a(
                        if (isVertical) 0 else currentItemIndex,
                        1,
                        if (isVertical) currentItemIndex else 0,
                        1,
                        false,
                        node.n()
                            .j(
                                s_2.a_6.y()
                            ) {
                                false
                            }
                    )
                        ?.let {
                            info.l0(it)
                        }
                }
            }
        }
    }

    /**
     * b() fills the first slot and a() the second, the same slots the sibling path fills with 1
     * and the count for a vertical list.
     */
    fun toCollectionInfo(range: b_2) =
        b2.h_2.e_2.b(range.b(), range.a(), false, 0)

    fun toCollectionItemInfo(
        itemRange: c_2,
        node: p_2
    ) = b2.h_2.f_2.a(
        itemRange.c(),
        itemRange.d(),
        itemRange.a(),
        itemRange.b(),
        false,
        node.n()
            .j(s_2.a_6.y()) {
                false
            }
    )
}
