/*
 * Pieces of the home screen: a frosted container and the bottom bar built on it, the backdrop
 * revealed under a swiped card, and the list card itself. Cover images are decoded from their
 * content URIs, with null standing for an unreadable image, and the same decoder serves the edit
 * screen's preview. The bar reads the view model only to tint the filter button; other taps go out
 * through callbacks or the NavController.
 */
package com.example.myapplication

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect

/** A frosted card: what lies under it in the hazeState's source shows blurred. */
@Composable
fun SimpleGlassCard(hazeState: HazeState, modifier: Modifier, shape: Shape, content: @Composable BoxScope.() -> Unit) {
    // The surface colour at 70 percent opacity tints the blur, so the glass follows the light or
    // dark theme.
    val tint = MaterialTheme.colorScheme.surface.copy(alpha = 0.7f)
    Box(
        modifier.clip(shape)
            .hazeEffect(hazeState, HazeStyle(tint, HazeTint(tint), 20.dp, 0.1f))
            .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.25f), shape),
        contentAlignment = Alignment.Center,
        content = content,
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun GlassBottomNavigation(
    hazeState: HazeState,
    nav: NavController,
    vm: AnimeViewModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onOpenFilterSheet: () -> Unit,
    onOpenStats: () -> Unit,
    onOpenMenu: () -> Unit,
    isSearchVisible: Boolean,
    modifier: Modifier,
) {
    SimpleGlassCard(hazeState, modifier, CircleShape) {
        Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            IconButton(onOpenFilterSheet) {
                // Turns blue while any category filter is set.
                Icon(Icons.Default.FilterList, "Filter", tint = if (vm.filterCategoryType.isEmpty()) MaterialTheme.colorScheme.onSurface else brandBlue)
            }
            IconButton({ nav.navigate("add_anime") }, Modifier.background(brandBlue, CircleShape)) {
                with(sharedTransitionScope) {
                    // Marked as a shared element under the key fab_icon, so it can animate into an
                    // element with the same key on the add screen.
                    Icon(Icons.Default.Add, "Add", Modifier.sharedElement(rememberSharedContentState(key = "fab_icon"), animatedVisibilityScope), tint = Color.White)
                }
            }
            // One button both opens and closes search, and its icon becomes a close mark while
            // search is visible.
            IconButton(onOpenMenu) { Icon(if (isSearchVisible) Icons.Default.Close else Icons.Default.Search, "Search") }
        }
    }
}

/** Green with a heart under a swipe to the end, red with a bin under a swipe to the start. */
@Composable
fun SwipeBackground(dismissState: SwipeToDismissBoxState) {
    val toEnd = dismissState.dismissDirection == SwipeToDismissBoxValue.StartToEnd
    // While no direction is set the colour is transparent, and the bin is laid out at the end.
    val color = when (dismissState.dismissDirection) {
        SwipeToDismissBoxValue.StartToEnd -> Color(0xFF2EAD6B)
        SwipeToDismissBoxValue.EndToStart -> DangerRed
        else -> Color.Transparent
    }
    // The icon sits on the side the swipe uncovers: the start for a swipe to the end, and the end
    // for a swipe to the start.
    Box(Modifier.fillMaxSize().clip(RoundedCornerShape(20.dp)).background(color).padding(horizontal = 24.dp), contentAlignment = if (toEnd) Alignment.CenterStart else Alignment.CenterEnd) {
        Icon(if (toEnd) Icons.Default.Favorite else Icons.Default.Delete, null, tint = Color.White)
    }
}

/** The picked cover image, or null when it can't be read. */
fun loadCover(ctx: Context, uri: Uri) =
    runCatching { ctx.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream).asImageBitmap() }.getOrNull()

/**
 * One list entry, with a tap and a long press going to separate callbacks. The cover is decoded
 * again only when the entry's image URI changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OneUiAnimeCard(
    anime: Anime,
    vm: AnimeViewModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    val ctx = LocalContext.current
    val cover = remember(anime.imageUri) { anime.imageUri?.let { loadCover(ctx, Uri.parse(it)) } }
    val accent = categoryColor(anime.categoryType)
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
            .background(cardColor(isSystemInDarkTheme()))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a cover, the 56 by 80 dp box shows only the category colour at 30 percent
        // opacity.
        Box(Modifier.size(56.dp, 80.dp).clip(RoundedCornerShape(12.dp)).background(accent.copy(alpha = 0.3f))) {
            if (cover != null) Image(cover, anime.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(anime.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // Reads, for example, 12 ep · ★ 8/10.
            Text("${anime.episodes} ep · ★ ${anime.rating}/10", color = MaterialTheme.colorScheme.secondary)
            // The category comes first and then the tags, e.g. Anime · Action · Drama.
            Text((listOf(anime.categoryType) + anime.tags).joinToString(" · "), color = accent, style = MaterialTheme.typography.labelMedium)
        }
        // The heart appears only on favourites.
        if (anime.isFavorite) Icon(Icons.Default.Favorite, "Favourite", tint = ColorAnime)
    }
}
