// Local backend stand-in (test support): the /api4/ endpoints of Api, UserApi and StreamStatusApi.
// Lists are filtered by the request's parameters and paged by limit and offset, where offset counts
// pages of limit items as the app's paging sources send it (offset 3 with limit 10 starts at item
// 30); the signed-in account's playlist, followed programs and history are read and changed here.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static stubs.backend.BackendServer.error;
import static stubs.backend.BackendServer.json;

final class Api4Endpoints {

    private static final String P = "/api4/";

    private final BackendServer server;
    private final Catalog catalog;
    private final Accounts accounts;
    private final Random random = new Random();

    Api4Endpoints(BackendServer server) {
        this.server = server;
        this.catalog = server.catalog;
        this.accounts = server.accounts;
    }

    void register() {
        // Api
        server.route("POST", P + "mobileRegisterUser", this::registerUser);
        server.route("POST", P + "updateDevice", this::updateDevice);
        // Purchases and tracking events are kept only as their query parameters, and the answer is
        // result true whatever they hold.
        server.route("POST", P + "saveMobilePurchaseHistory", r -> record(accounts.purchases, r));
        server.route("POST", P + "usernameExistsForMobile", this::usernameExists);
        server.route("POST", P + "mobileUpdateUserProfile", this::updateUserProfile);
        server.route("POST", P + "mobileLoginUser", this::loginUser);
        server.route("GET", P + "nowPlayingForMobile", this::nowPlaying);
        server.route("GET", P + "getLeader", this::leaders);
        server.route("GET", P + "getSeries", this::series);
        server.route("GET", P + "getPodcastTags", this::podcastTags);
        server.route("GET", P + "getTags", this::tags);
        server.route("GET", P + "getRandomTags", this::randomTags);
        server.route("GET", P + "getPodcastGuests", this::podcastGuests);
        server.route("GET", P + "getLeadersAndGuests", this::leadersAndGuests);
        server.route("GET", P + "getBreakingNews", this::breakingNews);
        server.route("POST", P + "logTrackingEvents", r -> record(accounts.trackingEvents, r));
        server.route("GET", P + "getWelcomeScreenImage", r -> json(new JsonPrimitive(Catalog.imageUrl(r.base, catalog.welcomeScreenImage))));
        server.route("GET", P + "getCategories", this::categories);
        server.route("GET", P + "getTellaDex", this::contentSources);
        server.route("GET", P + "getAlternativeStream", this::alternativeStreams);
        server.route("GET", P + "getAppsParams", this::appsParams);
        server.route("GET", P + "getBackgroundForMobile", this::backgroundImages);
        server.route("GET", P + "getLatestApproval", this::latestApproval);
        server.route("GET", P + "getAllOrdersHistory", this::ordersHistory);
        server.route("GET", P + "getSongUrl", this::songUrl);
        // UserApi
        server.route("GET", P + "getPodcasts", this::podcasts);
        server.route("GET", P + "getRecommendedPodcasts", r -> pagedRecords(r, filtered(p -> p.recommended), false));
        server.route("GET", P + "getPopularPodcasts", this::popularPodcasts);
        server.route("GET", P + "getLatestPodcasts", this::latestPodcasts);
        server.route("GET", P + "getFavouritesPodcasts", this::favouritesPodcasts);
        server.route("GET", P + "findPodcasts", this::findPodcasts);
        server.route("GET", P + "findPodcastsByTag", this::findPodcastsByTag);
        server.route("GET", P + "findPodcastsWithLeadersOrGuests", this::findPodcastsWithPerson);
        server.route("GET", P + "getPlan", this::plan);
        server.route("GET", P + "getPlaylistPodcasts", this::playlist);
        server.route("POST", P + "insertPodcastToPlaylist", this::addToPlaylist);
        server.route("POST", P + "deletePodcastFromPlaylist", this::removeFromPlaylist);
        server.route("POST", P + "deleteAllPodcastFromPlaylist", this::clearPlaylist);
        server.route("POST", P + "changePodcastPositionOnPlaylist", this::swapOnPlaylist);
        server.route("GET", P + "getSubscribedSeries", this::followedPrograms);
        server.route("POST", P + "insertSeriesSubscription", this::follow);
        server.route("POST", P + "deleteSeriesSubscription", this::unfollow);
        server.route("GET", P + "getPlayedPodcasts", this::history);
        server.route("POST", P + "insertPlayedPodcast", this::markPlayed);
        server.route("POST", P + "removePlayedPodcast", this::unmarkPlayed);
        // StreamStatusApi
        server.route("GET", P + "getStreamStatus", this::streamStatus);
        server.route("POST", P + "unlockStream", this::unlockStream);
    }

    private LocalDate today() {
        return LocalDate.now(server.clock);
    }

    // ---- helpers

    /** Page pageIndex of limit items each (all items when there is no limit). */
    static <T> List<T> page(List<T> list, Integer limit, Integer pageIndex) {
        int from = limit == null || pageIndex == null ? 0 : Math.max(0, pageIndex * limit);
        if (from >= list.size()) return new ArrayList<>();
        int to = limit == null || limit < 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    static List<String> ids(String commaSeparated) {
        if (commaSeparated == null) return List.of();
        List<String> result = new ArrayList<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) result.add(id.trim());
        }
        return result;
    }

    private static JsonObject typeMessage(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", success ? "success" : "error");
        o.addProperty("message", message);
        return o;
    }

    private BackendServer.Response record(List<JsonObject> sink, BackendServer.Request r) {
        JsonObject event = new JsonObject();
        for (Map.Entry<String, String> e : r.query.entrySet()) event.addProperty(e.getKey(), e.getValue());
        sink.add(event);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return json(o);
    }

    private List<Catalog.Podcast> filtered(Predicate<Catalog.Podcast> filter) {
        List<Catalog.Podcast> result = new ArrayList<>();
        for (Catalog.Podcast p : catalog.podcastsNewestFirst(today())) {
            if (filter.test(p)) result.add(p);
        }
        return result;
    }

    private JsonArray podcastArray(List<Catalog.Podcast> podcasts, BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        JsonArray array = new JsonArray();
        for (Catalog.Podcast p : podcasts) array.add(catalog.podcastJson(p, r.base, today(), user));
        return array;
    }

    /**
     * {records, total, limit, offset}: the page of the list. The search answers give the offset as
     * text.
     */
    private BackendServer.Response pagedRecords(BackendServer.Request r, List<Catalog.Podcast> all, boolean offsetAsText) {
        Integer limit = r.intParam("limit");
        Integer offset = r.intParam("offset");
        int from = offset == null ? 0 : offset;
        JsonObject o = new JsonObject();
        o.add("records", podcastArray(page(all, limit, offset), r));
        o.addProperty("total", all.size());
        o.addProperty("limit", limit == null ? all.size() : limit);
        if (offsetAsText) o.addProperty("offset", String.valueOf(from));
        else o.addProperty("offset", from);
        return json(o);
    }

    private boolean podcastMentions(Catalog.Podcast p, String query) {
        Catalog.Program program = catalog.program(p.programId);
        if (Catalog.containsIgnoreCase(p.name, query) || Catalog.containsIgnoreCase(p.description, query)) return true;
        if (program != null && Catalog.containsIgnoreCase(program.name, query)) return true;
        for (Catalog.Tag tag : catalog.tagsOf(p)) {
            if (Catalog.containsIgnoreCase(tag.name, query)) return true;
        }
        return false;
    }

    // ---- accounts (Api)

    private BackendServer.Response registerUser(BackendServer.Request r) {
        String email = r.text("user_e_mail");
        JsonObject o = new JsonObject();
        Accounts.UserState user = email == null ? null : accounts.register(email, r.text("facebook_id"));
        o.addProperty("code", user == null ? 409 : 200);
        o.addProperty("success", user != null);
        return json(o);
    }

    private BackendServer.Response usernameExists(BackendServer.Request r) {
        String username = r.param("username") == null ? "" : r.param("username");
        JsonObject o = new JsonObject();
        o.addProperty("username", username);
        o.addProperty("exists", accounts.userByLogin(username) != null);
        return json(o);
    }

    private BackendServer.Response updateUserProfile(BackendServer.Request r) {
        Accounts.UserState user = accounts.userByFacebookId(r.text("facebook_id"));
        String email = r.text("user_e_mail");
        JsonObject o = new JsonObject();
        if (user == null || email == null) {
            o.addProperty("code", 404);
            o.addProperty("success", false);
        } else {
            user.login = email;
            o.addProperty("code", 200);
            o.addProperty("success", true);
        }
        return json(o);
    }

    /**
     * Puts device_id on the signed-in account's slot device_unique_id; an empty device_id frees the
     * slot. "0" when the account has no such slot.
     */
    private BackendServer.Response updateDevice(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        boolean updated = user != null && user.updateDevice(r.text("device_unique_id"), r.param("device_id"), r.param("device_name"));
        return json(new JsonPrimitive(updated ? "OK" : "0"));
    }

    /**
     * Signs the session in with a Facebook account (facebook_id) or with an access token from the
     * sign-in stand-in (/token), and answers the account's profile.
     */
    private BackendServer.Response loginUser(BackendServer.Request r) {
        String facebookId = r.text("facebook_id");
        Accounts.UserState user = facebookId != null
                ? accounts.userByFacebookId(facebookId)
                : accounts.userForAccessToken(r.text("access_token"));
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("code", 401);
            o.addProperty("result", false);
            o.addProperty("errormessage", facebookId != null ? "Nie znaleziono konta" : "Nieprawidłowy token");
            o.addProperty("field", facebookId != null ? "facebook_id" : "access_token");
            return json(o);
        }
        Accounts.Session session = server.session(r);
        if (session != null) session.userId = user.userId;
        o.addProperty("code", 200);
        o.addProperty("result", true);
        o.add("data", accounts.profileJson(user));
        return json(o);
    }

    private BackendServer.Response ordersHistory(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        JsonObject o = new JsonObject();
        if (user == null) {
            o.addProperty("result", false);
            o.addProperty("message", "Zaloguj się, aby zobaczyć historię zamówień.");
            return json(o);
        }
        JsonObject data = new JsonObject();
        for (String store : new String[]{"apple", "google", "wyborcza", "tok"}) data.add(store, new JsonArray());
        o.addProperty("result", true);
        o.add("data", data);
        return json(o);
    }

    /** The playable file of a free podcast; paid podcasts need a subscription, which no account has. */
    private BackendServer.Response songUrl(BackendServer.Request r) {
        Catalog.Podcast podcast = catalog.podcast(r.text("podcast_id"));
        if (podcast == null) return error(404, "Nie ma takiego podcastu");
        JsonObject o = new JsonObject();
        if (!podcast.free) {
            o.addProperty("result", false);
            o.addProperty("message", "Ten podcast jest dostępny w pakiecie premium.");
            return json(o);
        }
        String link = Catalog.audioUrl(r.base, podcast.audio);
        o.addProperty("result", true);
        o.addProperty("link", link);
        o.addProperty("link_ssl", link);
        return json(o);
    }

    // ---- catalogue (Api)

    private BackendServer.Response nowPlaying(BackendServer.Request r) {
        Instant now = server.clock.instant();
        LocalDate today = LocalDate.ofInstant(now, Catalog.ZONE);
        int limit = r.intParam("limit") == null ? 2 : r.intParam("limit");
        boolean withGuests = r.flag("with_guests", true);
        boolean withLeaders = r.flag("with_leaders", true);
        List<Catalog.Slot> slots = new ArrayList<>(catalog.slots(today));
        slots.addAll(catalog.slots(today.plusDays(1)));
        JsonArray current = new JsonArray();
        JsonArray next = new JsonArray();
        for (Catalog.Slot slot : slots) {
            if (slot.onAir(now)) {
                current.add(catalog.slotJson(slot, r.base, now, withGuests, withLeaders, true));
            } else if (slot.start.toInstant().isAfter(now) && next.size() < limit) {
                next.add(catalog.slotJson(slot, r.base, now, withGuests, withLeaders, true));
            }
        }
        JsonObject o = new JsonObject();
        o.add("current", current);
        o.add("next", next);
        // Always true here, whatever the plan holds.
        o.addProperty("streamingStatusActivated", true);
        return json(o);
    }

    private BackendServer.Response leaders(BackendServer.Request r) {
        Integer highlight = r.intParam("highlight");
        JsonArray array = new JsonArray();
        for (Catalog.Leader leader : catalog.leaders) {
            if (highlight != null && leader.highlight != (highlight == 1)) continue;
            array.add(catalog.leaderJson(leader, r.base));
        }
        return json(array);
    }

    private BackendServer.Response series(BackendServer.Request r) {
        List<String> seriesIds = ids(r.text("series_id"));
        List<String> categoryIds = ids(r.text("category_id"));
        String query = r.text("query");
        Integer archive = r.intParam("archive");
        List<Catalog.Program> list = new ArrayList<>();
        for (Catalog.Program program : catalog.programs) {
            // series_id sent, even empty (nothing followed), asks for those programs only.
            if (r.param("series_id") != null && !seriesIds.contains(program.id)) continue;
            if (!categoryIds.isEmpty() && Collections.disjoint(categoryIds, program.categoryIds)) continue;
            if (archive != null && program.archive != (archive == 1)) continue;
            if (query != null && !programMentions(program, query)) continue;
            list.add(program);
        }
        Comparator<Catalog.Program> order = "series_id".equals(r.text("sort"))
                ? Comparator.comparing((Catalog.Program p) -> Integer.parseInt(p.id))
                : Comparator.comparing((Catalog.Program p) -> p.name.toLowerCase());
        if ("desc".equalsIgnoreCase(r.text("order"))) order = order.reversed();
        list.sort(order);
        Accounts.UserState user = server.user(r);
        JsonArray array = new JsonArray();
        for (Catalog.Program program : page(list, r.intParam("limit"), r.intParam("offset"))) {
            array.add(catalog.seriesJson(program, r.base, user == null ? null : user.follows(program.id)));
        }
        return json(array);
    }

    private boolean programMentions(Catalog.Program program, String query) {
        if (Catalog.containsIgnoreCase(program.name, query) || Catalog.containsIgnoreCase(program.description, query)) return true;
        for (Catalog.Leader leader : catalog.leadersOf(program)) {
            if (Catalog.containsIgnoreCase(leader.fullName(), query)) return true;
        }
        return false;
    }

    private BackendServer.Response podcastTags(BackendServer.Request r) {
        Catalog.Podcast podcast = catalog.podcast(r.text("podcast_id"));
        JsonArray array = new JsonArray();
        if (podcast != null) for (Catalog.Tag tag : catalog.tagsOf(podcast)) array.add(catalog.tagJson(tag));
        return json(array);
    }

    private BackendServer.Response tags(BackendServer.Request r) {
        String query = r.text("query");
        List<Catalog.Tag> list = new ArrayList<>();
        for (Catalog.Tag tag : catalog.tags) {
            if (query == null || Catalog.containsIgnoreCase(tag.name, query)) list.add(tag);
        }
        JsonArray array = new JsonArray();
        // Offset is not read, so any call gives only the first limit matching tags.
        for (Catalog.Tag tag : page(list, r.intParam("limit"), 0)) array.add(catalog.tagJson(tag));
        return json(array);
    }

    private BackendServer.Response randomTags(BackendServer.Request r) {
        List<Catalog.Tag> list = new ArrayList<>(catalog.tags);
        Collections.shuffle(list, random);
        JsonArray array = new JsonArray();
        // Query parameters are ignored: always five tags of a fresh shuffle, or fewer when the
        // catalogue has fewer.
        for (Catalog.Tag tag : page(list, 5, 0)) array.add(catalog.tagJson(tag));
        return json(array);
    }

    private BackendServer.Response podcastGuests(BackendServer.Request r) {
        Catalog.Podcast podcast = catalog.podcast(r.text("podcast_id"));
        JsonArray array = new JsonArray();
        if (podcast != null) for (Catalog.Guest guest : catalog.guestsOf(podcast)) array.add(catalog.guestJson(guest, podcast.id));
        return json(array);
    }

    private BackendServer.Response leadersAndGuests(BackendServer.Request r) {
        String query = r.text("query") == null ? "" : r.text("query");
        Integer limit = r.intParam("limit");
        List<JsonElement> leaders = new ArrayList<>();
        for (Catalog.Leader leader : catalog.leaders) {
            if (Catalog.containsIgnoreCase(leader.fullName(), query)) leaders.add(catalog.leaderJson(leader, r.base));
        }
        List<JsonElement> guests = new ArrayList<>();
        for (Catalog.Guest guest : catalog.guests) {
            if (Catalog.containsIgnoreCase(guest.fullName(), query)) guests.add(catalog.guestJson(guest, null));
        }
        JsonObject o = new JsonObject();
        o.add("leaders", toArray(page(leaders, limit, 0)));
        o.add("guests", toArray(page(guests, limit, 0)));
        return json(o);
    }

    private static JsonArray toArray(List<JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    private BackendServer.Response breakingNews(BackendServer.Request r) {
        String type = r.text("breaking_news_type_id");
        JsonArray array = new JsonArray();
        for (Catalog.News news : catalog.breakingNews) {
            if (type != null && !type.equals(news.typeId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("breaking_news_id", news.id);
            o.addProperty("breaking_news_type_id", news.typeId);
            o.addProperty("breaking_news_type_text", news.typeText);
            o.addProperty("breaking_news_content", news.content);
            o.addProperty("breaking_news_url", news.url);
            o.addProperty("breaking_news_data_from", news.date);
            o.addProperty("breaking_news_hour_from", news.hour);
            array.add(o);
        }
        return json(array);
    }

    private BackendServer.Response categories(BackendServer.Request r) {
        JsonArray array = new JsonArray();
        for (Catalog.Category category : catalog.categories) array.add(catalog.categoryJson(category, r.base));
        return json(array);
    }

    private BackendServer.Response contentSources(BackendServer.Request r) {
        JsonArray array = new JsonArray();
        for (Catalog.ContentSource source : catalog.contentSources) array.add(catalog.contentSourceJson(source));
        return json(array);
    }

    private BackendServer.Response alternativeStreams(BackendServer.Request r) {
        String type = r.text("alternative_stream_type_id");
        JsonArray array = new JsonArray();
        for (Catalog.AlternativeStream stream : catalog.alternativeStreams) {
            if (type != null && !type.equals(stream.typeId)) continue;
            JsonObject o = new JsonObject();
            // The app reads the id under this key, trailing space included.
            o.addProperty("alternative_stream_id ", stream.id);
            o.addProperty("alternative_stream_content", stream.content);
            o.addProperty("alternative_stream_data_from", stream.date);
            o.addProperty("alternative_stream_hour_from", stream.hour);
            o.addProperty("alternative_stream_type_id", stream.typeId);
            o.addProperty("alternative_stream_type_text", stream.typeText);
            o.addProperty("alternative_stream_url", Catalog.audioUrl(r.base, stream.audio));
            array.add(o);
        }
        return json(array);
    }

    private BackendServer.Response appsParams(BackendServer.Request r) {
        JsonObject o = new JsonObject();
        catalog.subscriptionPrice.forEach(o::addProperty);
        return json(o);
    }

    private BackendServer.Response backgroundImages(BackendServer.Request r) {
        JsonObject o = new JsonObject();
        catalog.backgroundImages.forEach((key, image) -> o.addProperty(key, Catalog.imageUrl(r.base, image)));
        return json(o);
    }

    private BackendServer.Response latestApproval(BackendServer.Request r) {
        String type = r.text("approval_type");
        String content = type == null ? null : catalog.approvals.get(type);
        if (content == null) return error(404, "Nie ma zgody tego typu");
        JsonObject o = new JsonObject();
        o.addProperty("approval_content", content);
        o.addProperty("approval_type", type);
        return json(o);
    }

    // ---- podcasts (UserApi)

    private BackendServer.Response podcasts(BackendServer.Request r) {
        List<String> podcastIds = ids(r.text("podcast_id"));
        List<Catalog.Podcast> list;
        // podcast_id sent, even empty (an empty local page), asks for those podcasts only.
        if (r.param("podcast_id") != null) {
            list = new ArrayList<>();
            for (String id : podcastIds) {
                Catalog.Podcast p = catalog.podcast(id);
                if (p != null) list.add(p);
            }
        } else {
            String seriesId = r.text("series_id");
            list = filtered(p -> seriesId == null || p.programId.equals(seriesId));
        }
        return json(podcastArray(page(list, r.intParam("limit"), r.intParam("offset")), r));
    }

    private BackendServer.Response popularPodcasts(BackendServer.Request r) {
        List<Catalog.Podcast> list = filtered(p -> true);
        list.sort(Comparator.comparingInt((Catalog.Podcast p) -> p.counter).reversed());
        return pagedRecords(r, list, false);
    }

    private BackendServer.Response latestPodcasts(BackendServer.Request r) {
        List<String> categoryIds = ids(r.text("category_id"));
        List<String> sourceIds = ids(r.text("content_source_id"));
        List<Catalog.Podcast> list = filtered(p -> {
            Catalog.Program program = catalog.program(p.programId);
            if (program == null) return categoryIds.isEmpty() && sourceIds.isEmpty();
            return (categoryIds.isEmpty() || !Collections.disjoint(categoryIds, program.categoryIds))
                    && (sourceIds.isEmpty() || sourceIds.contains(program.contentSourceId));
        });
        return json(podcastArray(page(list, r.intParam("limit"), r.intParam("offset")), r));
    }

    /** The newest podcasts of the programs named by series_id, else of those the account follows. */
    private BackendServer.Response favouritesPodcasts(BackendServer.Request r) {
        List<String> programIds = ids(r.text("series_id"));
        if (programIds.isEmpty()) {
            Accounts.UserState user = server.user(r);
            programIds = user == null ? List.of() : new ArrayList<>(user.followed().keySet());
        }
        List<String> followed = programIds;
        return pagedRecords(r, filtered(p -> followed.contains(p.programId)), false);
    }

    private BackendServer.Response findPodcasts(BackendServer.Request r) {
        String query = r.text("query");
        return pagedRecords(r, query == null ? List.of() : filtered(p -> podcastMentions(p, query)), true);
    }

    private BackendServer.Response findPodcastsByTag(BackendServer.Request r) {
        String tag = r.text("tag");
        return pagedRecords(r, tag == null ? List.of() : filtered(p -> catalog.tagsOf(p).stream()
                .anyMatch(t -> t.name.equalsIgnoreCase(tag) || t.seoUrl.equalsIgnoreCase(tag))), true);
    }

    private BackendServer.Response findPodcastsWithPerson(BackendServer.Request r) {
        String name = r.text("name");
        if (name == null) return pagedRecords(r, List.of(), true);
        return pagedRecords(r, filtered(p -> {
            if (catalog.guestsOf(p).stream().anyMatch(g -> Catalog.containsIgnoreCase(g.fullName(), name))) return true;
            Catalog.Program program = catalog.program(p.programId);
            return program != null && catalog.leadersOf(program).stream().anyMatch(l -> Catalog.containsIgnoreCase(l.fullName(), name));
        }), true);
    }

    /** PlanDto of the day (today when no date): the plan and the podcasts published that day. */
    private BackendServer.Response plan(BackendServer.Request r) {
        LocalDate day;
        try {
            day = r.text("date") == null ? today() : LocalDate.parse(r.text("date"), Catalog.DATE);
        } catch (DateTimeParseException e) {
            return error(400, "Zła data: " + r.text("date"));
        }
        Instant now = server.clock.instant();
        boolean withGuests = r.flag("with_guests", true);
        boolean withLeaders = r.flag("with_leaders", true);
        boolean withImages = r.flag("with_images", true);
        JsonObject o = new JsonObject();
        if (r.flag("with_series", true)) {
            JsonArray plan = new JsonArray();
            for (Catalog.Slot slot : catalog.slots(day)) plan.add(catalog.slotJson(slot, r.base, now, withGuests, withLeaders, withImages));
            o.add("plan", plan);
        }
        if (r.flag("with_podcasts", true)) {
            List<Catalog.Podcast> ofDay = filtered(p -> catalog.published(p, today()).toLocalDate().equals(day));
            Collections.reverse(ofDay);
            o.add("podcasts", podcastArray(ofDay, r));
        }
        return json(o);
    }

    // ---- playlist (UserApi)

    /** One page (page × limit) of the account's playlist; show_all=false leaves out paid podcasts. */
    private BackendServer.Response playlist(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        boolean showAll = r.flag("show_all", true);
        List<String[]> entries = new ArrayList<>();
        if (user != null) {
            for (String[] entry : user.playlist()) {
                Catalog.Podcast p = catalog.podcast(entry[1]);
                if (p != null && (showAll || p.free)) entries.add(entry);
            }
        }
        Integer limit = r.intParam("limit");
        int pageIndex = r.intParam("page") == null ? 0 : r.intParam("page");
        int offset = limit == null ? 0 : pageIndex * limit;
        JsonArray shortList = new JsonArray();
        List<Catalog.Podcast> podcasts = new ArrayList<>();
        for (String[] entry : page(entries, limit, pageIndex)) {
            JsonObject e = new JsonObject();
            e.addProperty("user_playlist_id", entry[0]);
            e.addProperty("user_playlist_podcast_id", entry[1]);
            e.addProperty("user_playlist_user_id", user.userId);
            e.addProperty("user_playlist_priority", String.valueOf(entries.indexOf(entry) + 1));
            shortList.add(e);
            podcasts.add(catalog.podcast(entry[1]));
        }
        JsonObject o = new JsonObject();
        o.add("podcast_list", shortList);
        o.add("podcast_data", podcastArray(podcasts, r));
        o.addProperty("limit", limit == null ? entries.size() : limit);
        o.addProperty("offset", offset);
        o.addProperty("total", String.valueOf(entries.size()));
        return json(o);
    }

    private BackendServer.Response addToPlaylist(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        Catalog.Podcast podcast = catalog.podcast(r.text("podcast_id"));
        if (user == null) return json(typeMessage(false, "Zaloguj się, aby dodać podcast do listy."));
        if (podcast == null) return json(typeMessage(false, "Nie ma takiego podcastu."));
        boolean added = user.addToPlaylist(podcast.id, accounts.nextId());
        return json(typeMessage(added, added ? "Dodano do listy." : "Podcast jest już na liście."));
    }

    private BackendServer.Response removeFromPlaylist(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        String podcastId = r.text("podcast_id");
        boolean removed = user != null && podcastId != null && user.removeFromPlaylist(podcastId);
        return json(typeMessage(removed, removed ? "Usunięto z listy." : "Tego podcastu nie ma na liście."));
    }

    /** Clears the playlist only for the signed-in account and with its hash. */
    private BackendServer.Response clearPlaylist(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        boolean allowed = user != null && user.userId.equals(r.text("user_id"))
                && user.clearPlaylistHash().equalsIgnoreCase(String.valueOf(r.text("hash")));
        if (allowed) user.clearPlaylist();
        JsonObject o = new JsonObject();
        o.addProperty("result", allowed);
        o.addProperty("message", allowed ? "Lista wyczyszczona." : "Odmowa: nieprawidłowy użytkownik lub skrót.");
        return json(o);
    }

    private BackendServer.Response swapOnPlaylist(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        String moved = r.text("moved_podcast_id");
        String dropped = r.text("dropped_podcast_id");
        boolean swapped = user != null && moved != null && dropped != null && user.swap(moved, dropped);
        JsonObject o = new JsonObject();
        o.addProperty("success", swapped);
        o.addProperty("message", swapped ? "Zmieniono kolejność." : "Nie można zmienić kolejności.");
        return json(o);
    }

    // ---- followed programs (UserApi)

    private BackendServer.Response followedPrograms(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        JsonArray array = new JsonArray();
        if (user != null) {
            for (Map.Entry<String, ZonedDateTime> e : user.followed().entrySet()) {
                Catalog.Program program = catalog.program(e.getKey());
                if (program == null) continue;
                String image = Catalog.imageUrl(r.base, program.image);
                JsonObject o = new JsonObject();
                o.addProperty("subscribed_series_id", user.userId + "-" + program.id);
                o.addProperty("subscribed_series_user_id", user.userId);
                o.addProperty("subscribed_series_series_id", program.id);
                o.addProperty("subscribed_series_add_date_hour", Accounts.dateTimeSeconds(e.getValue()));
                o.addProperty("subscribed_series_remove_date_hour", "");
                o.addProperty("subscribed_series_deleted", "0");
                o.addProperty("series_name", program.name);
                o.addProperty("series_img", image);
                o.addProperty("highlight", "0");
                o.addProperty("email_contact", "");
                o.addProperty("series_description", program.description);
                o.addProperty("series_360_img", image);
                o.addProperty("series_rectangle_img", image);
                o.addProperty("series_square_img", image);
                array.add(o);
            }
        }
        return json(array);
    }

    private BackendServer.Response follow(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        Catalog.Program program = catalog.program(r.text("series_id"));
        if (user == null) return json(typeMessage(false, "Zaloguj się, aby obserwować audycję."));
        if (program == null) return json(typeMessage(false, "Nie ma takiej audycji."));
        boolean added = user.follow(program.id, ZonedDateTime.now(server.clock));
        return json(typeMessage(added, added ? "Dodano do ulubionych." : "Audycja jest już w ulubionych."));
    }

    private BackendServer.Response unfollow(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        String programId = r.text("series_id");
        boolean removed = user != null && programId != null && user.unfollow(programId);
        return json(typeMessage(removed, removed ? "Usunięto z ulubionych." : "Tej audycji nie ma w ulubionych."));
    }

    // ---- listening history (UserApi)

    private BackendServer.Response history(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        List<Accounts.Played> all = user == null ? List.of() : user.history();
        JsonArray shortList = new JsonArray();
        List<Catalog.Podcast> podcasts = new ArrayList<>();
        for (Accounts.Played played : page(all, r.intParam("limit"), r.intParam("offset"))) {
            JsonObject e = new JsonObject();
            e.addProperty("user_podcasts_played_id", played.id);
            e.addProperty("user_podcasts_played_user_id", user.userId);
            e.addProperty("user_podcasts_played_podcast_id", played.podcastId);
            e.addProperty("user_podcasts_played_listened_time", String.valueOf(played.listenedAt));
            shortList.add(e);
            Catalog.Podcast p = catalog.podcast(played.podcastId);
            if (p != null) podcasts.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("podcast_list", shortList);
        o.add("podcast_data", podcastArray(podcasts, r));
        o.addProperty("counter", String.valueOf(all.size()));
        return json(o);
    }

    private BackendServer.Response markPlayed(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        Catalog.Podcast podcast = catalog.podcast(r.text("podcast_id"));
        if (user == null) return json(typeMessage(false, "Zaloguj się, aby zapisywać historię."));
        if (podcast == null) return json(typeMessage(false, "Nie ma takiego podcastu."));
        user.markPlayed(podcast.id, accounts.nextId(), server.clock.instant().getEpochSecond());
        return json(typeMessage(true, "Zapisano w historii."));
    }

    private BackendServer.Response unmarkPlayed(BackendServer.Request r) {
        Accounts.UserState user = server.user(r);
        String podcastId = r.text("podcast_id");
        boolean removed = user != null && podcastId != null && user.unmarkPlayed(podcastId);
        JsonObject o = new JsonObject();
        o.addProperty("success", removed);
        o.addProperty("message", removed ? "Usunięto z historii." : "Tego podcastu nie ma w historii.");
        return json(o);
    }

    // ---- stream lock (StreamStatusApi)

    private BackendServer.Response streamStatus(BackendServer.Request r) {
        // A request without a signed-in account or without device_id is always told the stream is
        // available, and no holder is recorded.
        boolean available = accounts.streamAvailable(server.user(r), r.text("device_id"));
        JsonObject o = new JsonObject();
        o.addProperty("streamAvailable", available);
        if (!available && catalog.streamLockMessages != null) {
            Catalog.LockMessages m = catalog.streamLockMessages;
            JsonObject messages = new JsonObject();
            messages.addProperty("header", m.header);
            messages.addProperty("content", m.content);
            messages.addProperty("header2", m.header2);
            messages.addProperty("content2", m.content2);
            JsonObject faq = new JsonObject();
            faq.addProperty("text", m.faqText);
            faq.addProperty("url", m.faqUrl);
            messages.add("faq", faq);
            o.add("messages", messages);
        }
        return json(o);
    }

    private BackendServer.Response unlockStream(BackendServer.Request r) {
        // Any signed-in device may take the stream over; nothing checks the current holder, and
        // result is true even when there is no account or device_id and nothing changed.
        accounts.takeOverStream(server.user(r), r.text("device_id"));
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return json(o);
    }
}
