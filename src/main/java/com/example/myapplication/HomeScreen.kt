/*
 * Builds the main list screen and routes user actions through a few shared state holders. A
 * LazyColumn holds the top bar as item 0, then one swipe-to-dismiss card per entry of
 * vm.visibleAnime. Each card's swipe callback receives the two pending-action states, and an
 * effect (favorite) and a dialog (delete) act on them further down. The list's nested scroll goes
 * through a connection bound to an Animatable, and a collector turns that value, scaled against
 * the list height in length, into the list's translationY. The bottom bar, the scroll-to-top
 * button and the sheets are driven by showFilterSheet, listState and vm.detailsFor.
 */
package com.example.myapplication

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource

/** The list: top bar, search field, swipeable cards, bottom bar, filter and details sheets. */
@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(nav: NavController, vm: AnimeViewModel, sharedTransitionScope: SharedTransitionScope, animatedVisibilityScope: AnimatedVisibilityScope) {
    val view = LocalView.current
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val hazeState = remember { HazeState() }
    val focusManager = LocalFocusManager.current
    val kbd = LocalSoftwareKeyboardController.current
    val strings = vm.strings
    val isDark = isSystemInDarkTheme()
    val showFilterSheet = remember { mutableStateOf(false) }
    val isSearchVisible = remember { mutableStateOf(false) }
    // remember reads vm.searchQuery only on the first composition, so later changes to the view
    // model's query do not flow back into this field.
    val searchText = remember { mutableStateOf(vm.searchQuery) }
    // animeToFavorite and animeToDelete act as one-slot requests: non-null means an action on that
    // entry is pending, and each is reset to null once handled.
    val animeToFavorite = remember { mutableStateOf<Anime?>(null) }
    val animeToDelete = remember { mutableStateOf<Anime?>(null) }
    val expandedCategory = remember { mutableStateOf<String?>(null) }

    val overscroll = remember { Animatable(0f) }
    // Remembered so the same connection, with its Animatable, scope and default spring, stays
    // attached to the list across recompositions.
    val connection = remember { OverscrollNestedScrollConnection(overscroll, Orientation.Vertical, scope, spring()) }
    // Starts at 1, and the list's onSizeChanged keeps it at least 1, so a zero-height layout never
    // leaves a zero length for the collector.
    val length = remember { mutableFloatStateOf(1f) }
    var overscrollOffset by remember { mutableFloatStateOf(0f) }
    // Runs once while HomeScreen is composed; snapshotFlow emits each new overscroll.value, and
    // the collector writes its result to overscrollOffset, which only the graphicsLayer block
    // reads, so a change redraws the list without recomposing it.
    LaunchedEffect(Unit) { snapshotFlow { overscroll.value }.collect(OverscrollAmountCollector({ overscrollOffset = it }, length)) }

    // Keyed on the pending entry: setting an Anime restarts this effect, which toggles that
    // favorite and clears the slot; the clear restarts it once more with null, which does nothing.
    LaunchedEffect(animeToFavorite.value) {
        animeToFavorite.value?.let { vm.toggleFavorite(ctx, it) }
        animeToFavorite.value = null
    }
    // Also runs on the first composition while search is hidden, so the field starts empty; hiding
    // search clears only this local text, not the view model's query.
    LaunchedEffect(isSearchVisible.value) { if (!isSearchVisible.value) searchText.value = "" }

    Surface(Modifier.fillMaxSize()) {
        Box(Modifier.systemBarsPadding()) {
            Column {
                if (isSearchVisible.value) {
                    OutlinedTextField(
                        searchText.value,
                        { searchText.value = it; vm.setSearchQuery(it) },
                        Modifier.fillMaxWidth().padding(16.dp, 8.dp),
                        placeholder = { Text(strings.searchHint) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { KeyboardDismissAction(view, vm, focusManager, kbd, searchText)() }),
                    )
                }
                // Modifier order matters: size is recorded first, the connection sees the list's
                // scrolls, the translation moves only the drawn layer without relayout, and
                // hazeSource marks the list as the backdrop for the bottom bar and button that
                // share hazeState.
                LazyColumn(
                    Modifier.fillMaxSize()
                        .onSizeChanged { length.floatValue = it.height.toFloat().coerceAtLeast(1f) }
                        .nestedScroll(connection)
                        .graphicsLayer { translationY = overscrollOffset }
                        .hazeSource(hazeState),
                    listState,
                    PaddingValues(bottom = 110.dp),
                ) {
                    // The top bar is an unkeyed item at index 0, so firstVisibleItemIndex > 0
                    // below means it has scrolled out of view.
                    item(content = HomeScreenTopBarItem(vm).content)
                    // Keying by id keeps each card's swipe state bound to its entry when the list
                    // is filtered or reordered; LazyColumn requires keys to be unique.
                    items(vm.visibleAnime, key = { it.id }) { anime ->
                        val dismissState = rememberSwipeToDismissBoxState(
                            confirmValueChange = HomeScreenDismissStateConfirm(view, anime, animeToFavorite, animeToDelete),
                            positionalThreshold = HalfDismissFraction,
                        )
                        SwipeToDismissBox(
                            dismissState,
                            backgroundContent = HomeScreenSwipeBackground(dismissState).content,
                            modifier = Modifier.padding(16.dp, 6.dp),
                            content = HomeScreenSwipeContent(anime, vm, sharedTransitionScope, animatedVisibilityScope, nav, view).content,
                        )
                    }
                }
            }
            AnimatedVisibility(
                !showFilterSheet.value,
                Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp),
                content = HomeScreenBottomBarContent(hazeState, nav, vm, sharedTransitionScope, animatedVisibilityScope, view, focusManager, kbd, showFilterSheet, isSearchVisible).content,
            )
            // Appears once the top bar has scrolled away; listState and scope let it scroll back.
            AnimatedVisibility(
                listState.firstVisibleItemIndex > 0,
                Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 100.dp).testTag("scrollTop"),
                content = HomeScreenFabContent(view, scope, listState, hazeState).content,
            )
        }
    }

    if (showFilterSheet.value) {
        ModalBottomSheet({ showFilterSheet.value = false }) {
            // The call returns a function that is then invoked with the sheet's ColumnScope; both
            // this close callback and the sheet's own dismiss reset showFilterSheet.
            GenreFilterCardContent(
                strings, isDark, vm, animeGenres, cardColor(isDark), cardBorderColor(isDark), vm::toggleFilterTag,
                movieGenres, seriesGenres, { showFilterSheet.value = false }, brandBlue, expandedCategory,
            )(this)
        }
    }
    // Only the confirm button deletes; dismissing or cancelling just clears the pending entry, and
    // the delete path clears it too, which closes the dialog.
    animeToDelete.value?.let { anime ->
        AlertDialog(
            onDismissRequest = { animeToDelete.value = null },
            title = { Text(strings.deleteTitle) },
            text = { Text(strings.deleteText) },
            confirmButton = {
                TextButton({ vm.deleteAnime(ctx, anime); animeToDelete.value = null }) { Text(strings.delete, color = DangerRed) }
            },
            dismissButton = { TextButton({ animeToDelete.value = null }) { CancelTextContent(strings.cancel) } },
        )
    }
    // Nothing in this screen clears vm.detailsFor, so the sheet stays until something else resets
    // it.
    if (vm.detailsFor != null) DetailsSheet(vm)
}
