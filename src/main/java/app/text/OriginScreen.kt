package app.text

/**
 * Screens reported to analytics. [screenName] (also readable as [title]) is the name sent to
 * analytics, [className] the simple name of the screen class, [screenClass] the class sent with a
 * Firebase screen view. The entries are shared, so a name set on one is seen by every later reader.
 */
enum class OriginScreen(
    var screenName: String,
    private val classFqn: String
) {
    DASHBOARD("Strona główna", "com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment"),
    SCHEDULE("Ramówka", "app.schedule.ScheduleFragment"),
    SEARCH("Wyszukiwarka", "com.belmenix.tokfm.presentation.screen.main.search.SearchFragment"),
    SEARCH_RESULT("Wyniki wyszukiwania", "com.belmenix.tokfm.presentation.screen.main.search.SearchFoundFragment"),
    PROGRAMS("Audycje", "com.belmenix.tokfm.presentation.screen.main.programs.ProgramsFragment"),
    PROGRAM("Audycja", "com.belmenix.tokfm.presentation.screen.main.programs.program.ProgramFragment"),
    PROFILE("Profil", "app.profile.ProfileFragment"),
    RADIO_PLAYER("Odtwarzacz radia", "com.belmenix.tokfm.presentation.screen.main.ads.AdsFragment2"),
    PODCAST_PLAYER("Odtwarzacz podcastów", "com.belmenix.tokfm.presentation.screen.main.player.PodcastsPlayerFragment"),
    SELLING("Zakup subskrypcji", "com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment"),
    SETTINGS("Ustawienia", "settings.SettingsFragment"),
    MY_ACCOUNT("Moje konto", "settings.AccountFragment"),
    FILES_MANAGEMENT("Zarządzanie plikami", "settings.FilesManagementFragment"),
    FILTERS("Filtry", "categories.CategoriesFragment"),
    WELCOME("Ekran powitalny", "com.belmenix.tokfm.presentation.screen.welcomeScreen.WelcomeScreenActivity"),
    FORCE_UPDATE("Wymagana aktualizacja", "com.belmenix.tokfm.presentation.screen.forceUpdate.ForceUpdateActivity");

    /**
     * Key stored in fragment arguments.
     */
    val key: String get() = name

    var title: String
        get() = screenName
        set(value) {
            screenName = value
        }

    val className: String get() = classFqn.substringAfterLast('.')

    var screenClass: String = classFqn.substringAfterLast('.')

    /**
     * The screen's class, or null when it is not part of the build.
     */
    val fragmentClass: Class<*>? by lazy {
        try {
            Class.forName(classFqn)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    val clazz: Class<*>? get() = fragmentClass
}
