/*
 * Holds every user-facing text as a constructor parameter and builds one English and one Russian
 * instance in the companion. Screens read the texts through vm.strings, and of picks the instance
 * for a language.
 */
package com.example.myapplication

/** The app's texts, one instance per language. */
class UiStrings(
    val appTitle: String,
    val enterTitleToast: String,
    val addTitle: String,
    val editTitle: String,
    val titleLabel: String,
    val episodesLabel: String,
    val ratingLabel: String,
    val coverLabel: String,
    val searchHint: String,
    val filterByGenre: String,
    val genreAnime: String,
    val genreMovies: String,
    val genreSeries: String,
    val genreSubtitle: String,
    val deleteTitle: String,
    val deleteText: String,
    val delete: String,
    val cancel: String,
    val nottifHeader: String,
    val nottifLastSyncTitle: String,
    val nottifLastSyncSub: String,
    val nottifStatusTitle: String,
    val nottifStatusSub: String,
    val nottifAccountTitle: String,
    val updatesTitle: String,
    val logoutTitle: String,
    val logoutText: String,
    val logout: String,
    val loginFailed: String,
    val detailsNotFound: String,
    val typeLabel: String,
    val statusLabel: String,
    val scoreLabel: String,
    val genresLabel: String,
    val episodesAired: String,
    val updateTitle: String,
    val updateButton: String,
) {
    companion object {
        /**
         * The arguments are positional and all Strings, so their order must match the parameter
         * list exactly: 37 values for 37 parameters. Moving one value shifts every later label
         * without a compile error; for example, dropping "Rating" would put "Pick a cover" into
         * ratingLabel.
         */
        val EN = UiStrings(
            "My list", "Enter a title", "New entry", "Edit entry", "Title", "Episodes seen", "Rating",
            "Pick a cover", "Search by title", "Filter by genre", "Anime", "Movies", "Series",
            "Genres of this category", "Delete this entry?", "It will be removed from your list.",
            "Delete", "Cancel", "Notifications", "Last sync", "With Dropbox", "Sync status",
            "Your list in the cloud", "Account", "New episodes", "Log out?",
            "You will go back to the welcome screen.", "Log out", "Could not sign in",
            "Nothing found for this title", "Type", "Status", "Score", "Genres", "Episodes out",
            "Update available", "Download",
        )
        /**
         * Uses the same order as EN, so any field added to the class needs a value at the same
         * position in both lists.
         */
        val RU = UiStrings(
            "Мой список", "Введите название", "Новая запись", "Изменить запись", "Название",
            "Просмотрено эпизодов", "Оценка", "Выбрать обложку", "Поиск по названию",
            "Фильтр по жанрам", "Аниме", "Фильмы", "Сериалы", "Жанры этой категории",
            "Удалить запись?", "Она исчезнет из вашего списка.", "Удалить", "Отмена", "Уведомления",
            "Последняя синхронизация", "С Dropbox", "Статус синхронизации", "Ваш список в облаке",
            "Аккаунт", "Новые эпизоды", "Выйти?", "Вы вернётесь на экран приветствия.", "Выйти",
            "Не удалось войти", "Ничего не найдено", "Тип", "Статус", "Оценка", "Жанры",
            "Вышло эпизодов", "Доступно обновление", "Скачать",
        )

        /**
         * Only RU selects the Russian texts; every other language value gets EN.
         */
        fun of(lang: AppLanguage) = if (lang == AppLanguage.RU) RU else EN
    }
}
