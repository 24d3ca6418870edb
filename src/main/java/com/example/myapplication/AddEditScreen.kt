/*
 * A form that creates a list entry or changes one. Each field lives in its own remembered state,
 * seeded once from the entry found by id, or from blanks, zero and the Anime category when adding.
 * A derived flag compares every field with those seeds, and it is handed to the save button
 * together with all the field states. Picking an image stores its URI and decodes a preview cover.
 * Choosing a category card clears the chosen tags and shows that category's genre chips.
 */
package com.example.myapplication

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlin.math.roundToInt

/** Adds an entry (id null) or edits the entry with that id. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AddEditScreen(id: String?, nav: NavController, vm: AnimeViewModel, sharedTransitionScope: SharedTransitionScope, animatedVisibilityScope: AnimatedVisibilityScope) {
    val view = LocalView.current
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val strings = vm.strings
    // Looked up once per id. An id not found in the list gives null, so every field starts as it
    // would for a new entry.
    val old = remember(id) { id?.let(vm::find) }
    // Remembered without a key, so these keep the user's edits across recompositions; old seeds
    // them only on first composition.
    val title = remember { mutableStateOf(old?.title ?: "") }
    // Episodes are held as text so an empty or half-typed field can exist; a stored 12 starts as
    // "12".
    val ep = remember { mutableStateOf(old?.episodes?.toString() ?: "") }
    val rate = remember { mutableIntStateOf(old?.rating ?: 0) }
    val uri = remember { mutableStateOf(old?.imageUri?.let(Uri::parse)) }
    val selectedTags = remember { mutableStateOf(old?.tags ?: emptyList()) }
    val activeCategory = remember { mutableStateOf(old?.categoryType ?: "Anime") }
    // Recomputed only when a state it reads changes. Moving the rating from 7 to 8 makes it true,
    // and moving it back to 7 makes it false again.
    val hasChanges = remember {
        derivedStateOf {
            title.value != (old?.title ?: "") || ep.value != (old?.episodes?.toString() ?: "") || rate.intValue != (old?.rating ?: 0) ||
                uri.value?.toString() != old?.imageUri || selectedTags.value != (old?.tags ?: emptyList<String>()) ||
                activeCategory.value != (old?.categoryType ?: "Anime")
        }
    }
    // A dismissed picker returns null, which leaves the current cover in place.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { if (it != null) uri.value = it }
    // Decoded again only when the URI changes; an unreadable image gives null, and the box then
    // shows the label instead.
    val cover = remember(uri.value) { uri.value?.let { loadCover(ctx, it) } }
    val isDark = isSystemInDarkTheme()
    val textColor = if (isDark) Color.White else Color.Black

    Scaffold(floatingActionButton = {
        AddEditScreenSaveFab(view, scope, id, vm, ctx, nav, strings, hasChanges, title, ep, rate, uri, selectedTags, activeCategory)
    }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton({ nav.popBackStack() }) { sharedTransitionScope.AddEditScreenBackIcon(id, animatedVisibilityScope, textColor) }
                Text(if (id == null) strings.addTitle else strings.editTitle, color = textColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            }
            OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text(strings.titleLabel) }, singleLine = true)
            OutlinedTextField(
                ep.value, { ep.value = it }, Modifier.fillMaxWidth(), label = { Text(strings.episodesLabel) }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            Text("${strings.ratingLabel}: ${rate.intValue}/10", color = textColor)
            // With the range 0 to 10 and 9 steps, the slider stops at each whole number (11
            // positions), and rounding stores an integer, e.g. 6.6 becomes 7.
            Slider(rate.intValue.toFloat(), { rate.intValue = it.roundToInt() }, valueRange = 0f..10f, steps = 9)
            Box(
                Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(16.dp)).background(brandBlue.copy(alpha = 0.15f))
                    .clickable { picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
                contentAlignment = Alignment.Center,
            ) {
                if (cover != null) Image(cover, strings.coverLabel, contentScale = ContentScale.Crop) else Text(strings.coverLabel, color = brandBlue)
            }
            // These keys must match the keys of categoryGenres, because getValue throws for a key
            // it lacks; they are also the values stored as categoryType.
            for ((category, label, icon) in listOf(
                Triple("Anime", strings.genreAnime, Icons.Outlined.Animation),
                Triple("Movies", strings.genreMovies, Icons.Outlined.Movie),
                Triple("Series", strings.genreSeries, Icons.Outlined.Tv),
            )) {
                val selected = activeCategory.value == category
                // The result of this call is invoked at once. Only the selected card gets content,
                // so only its chips are drawn. Tapping an unselected card makes it the category
                // and clears the tags, since tags belong to one category; tapping the selected
                // card does nothing.
                GenreOptionLambda(
                    icon, label, strings.genreSubtitle, selected, cardColor(isDark), textColor, cardBorderColor(isDark), categoryColor(category),
                    Modifier.fillMaxWidth(),
                    if (!selected) null else {
                        {
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                for (g in categoryGenres.getValue(category)) {
                                    val on = g.name in selectedTags.value
                                    // Toggles the genre name in or out of the chosen tags; adding
                                    // appends it to the end.
                                    FilterChip(on, { selectedTags.value = if (on) selectedTags.value - g.name else selectedTags.value + g.name }, { Text(g.name) })
                                }
                            }
                        }
                    },
                    { if (!selected) { activeCategory.value = category; selectedTags.value = emptyList() } },
                )()
            }
            // Lets the last card scroll clear of the floating button.
            Spacer(Modifier.height(80.dp))
        }
    }
}

/**
 * The button exists only while visible is true, scaling in and out; onClick goes straight to it.
 */
@Composable
fun AnimatedSaveFab(visible: Boolean, onClick: () -> Unit) {
    AnimatedVisibility(visible, enter = scaleIn(), exit = scaleOut()) {
        FloatingActionButton(onClick, containerColor = brandBlue, contentColor = Color.White) { Icon(Icons.Default.Check, "Save") }
    }
}

/** A category card; the chosen one has the accent border and shows its content below. */
@Composable
fun GenreOption(
    icon: ImageVector,
    title: String,
    subtitle: String,
    selected: Boolean,
    containerColor: Color,
    contentColor: Color,
    borderColor: Color,
    accentColor: Color,
    modifier: Modifier,
    content: (@Composable () -> Unit)?,
    onClick: (() -> Unit)?,
) {
    val shape = RoundedCornerShape(20.dp)
    // When selected, the border thickens to 2 dp and takes the accent colour. The click modifier
    // is added only for a non-null onClick, and it comes before the padding, so the whole card
    // reacts. Clipping first keeps the background and border inside the rounded shape.
    Column(
        modifier.clip(shape).background(containerColor).border(if (selected) 2.dp else 1.dp, if (selected) accentColor else borderColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = accentColor)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, color = contentColor, fontWeight = FontWeight.Bold)
                Text(subtitle, color = contentColor.copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
            }
            if (selected) Icon(Icons.Default.Check, null, tint = accentColor)
        }
        // A null content leaves the card as its header alone; otherwise the content follows a 12
        // dp gap.
        if (content != null) {
            Spacer(Modifier.height(12.dp))
            content()
        }
    }
}
