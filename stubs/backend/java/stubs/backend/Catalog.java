// Local backend stand-in (test support): the catalogue read from stubs/backend/data.json (programs,
// podcasts, tags, hosts and guests, the daily plan, categories, news, approvals, streams, images) and
// the JSON shapes of the DTOs the app reads (PodcastDto, SeriesDto, PlanDayDto, ...).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Holds catalogue data that load fills with Gson from a JSON file, answers look-ups by id with a
 * linear scan (giving null, or "" for names, when nothing matches) and renders records as
 * snake_case JsonObjects whose flags are "1"/"0" strings and whose image and audio links are built
 * on the given base URL. No dates are stored: a podcast's air time is today minus daysAgo, at its
 * time of day in Warsaw, so every output shifts with the today passed in. slots picks the plan
 * entries for a date's weekday, with null days meaning every day, sorted by start, and slotJson
 * renders one with on_air judged against now.
 */
final class Catalog {

    static final ZoneId ZONE = ZoneId.of("Europe/Warsaw");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    static final class Category {
        String id;
        String name;
        String image;
        @SerializedName("default")
        boolean isDefault;
    }

    static final class ContentSource {
        String id;
        String name;
    }

    static final class Leader {
        String id;
        String firstName;
        String secondName;
        String description;
        String email;
        boolean highlight;

        String fullName() {
            return firstName + " " + secondName;
        }
    }

    static final class Guest {
        String id;
        String title;
        String firstName;
        String secondName;
        String guestTitle;

        String fullName() {
            return firstName + " " + secondName;
        }
    }

    static final class Tag {
        String id;
        String name;
        String seoUrl;
    }

    static final class Program {
        String id;
        String name;
        String description;
        String image;
        List<String> categoryIds = List.of();
        String contentSourceId;
        List<String> leaderIds = List.of();
        boolean premium;
        boolean archive;
    }

    static final class Podcast {
        String id;
        String programId;
        String name;
        String description;
        int daysAgo;
        String time;
        int durationSeconds;
        boolean free;
        boolean recommended;
        int counter;
        List<String> tagIds = List.of();
        List<String> guestIds = List.of();
        String audio;
    }

    static final class PlanEntry {
        String programId;
        String title;
        String start;
        String end;
        List<Integer> days;
    }

    static final class News {
        String id;
        String typeId;
        String typeText;
        String content;
        String url;
        String date;
        String hour;
    }

    static final class AlternativeStream {
        String id;
        String typeId;
        String typeText;
        String content;
        String date;
        String hour;
        String audio;
    }

    static final class LockMessages {
        String header;
        String content;
        String header2;
        String content2;
        String faqText;
        String faqUrl;
    }

    static final class UserRecord {
        String userId;
        String login;
        String password;
        String facebookId;
        List<String> deviceSlots = List.of();
        List<String> playlist = List.of();
        List<String> favourites = List.of();
        List<String> history = List.of();
    }

    List<Category> categories = List.of();
    List<ContentSource> contentSources = List.of();
    List<Leader> leaders = List.of();
    List<Guest> guests = List.of();
    List<Tag> tags = List.of();
    List<Program> programs = List.of();
    List<Podcast> podcasts = List.of();
    List<PlanEntry> plan = List.of();
    List<News> breakingNews = List.of();
    Map<String, String> approvals = Map.of();
    List<AlternativeStream> alternativeStreams = List.of();
    Map<String, String> backgroundImages = Map.of();
    String welcomeScreenImage;
    Map<String, String> subscriptionPrice = Map.of();
    LockMessages streamLockMessages;
    List<UserRecord> users = List.of();

    static Catalog load(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Catalog.class);
        }
    }

    // ---- look-ups

    Program program(String id) {
        return programs.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Podcast podcast(String id) {
        return podcasts.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    Leader leader(String id) {
        return leaders.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    Guest guest(String id) {
        return guests.stream().filter(g -> g.id.equals(id)).findFirst().orElse(null);
    }

    Tag tag(String id) {
        return tags.stream().filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    String categoryName(String id) {
        return categories.stream().filter(c -> c.id.equals(id)).map(c -> c.name).findFirst().orElse("");
    }

    String contentSourceName(String id) {
        return contentSources.stream().filter(c -> c.id.equals(id)).map(c -> c.name).findFirst().orElse("");
    }

    List<Leader> leadersOf(Program program) {
        List<Leader> result = new ArrayList<>();
        for (String id : program.leaderIds) {
            Leader leader = leader(id);
            if (leader != null) result.add(leader);
        }
        return result;
    }

    List<Guest> guestsOf(Podcast podcast) {
        List<Guest> result = new ArrayList<>();
        for (String id : podcast.guestIds) {
            Guest guest = guest(id);
            if (guest != null) result.add(guest);
        }
        return result;
    }

    List<Tag> tagsOf(Podcast podcast) {
        List<Tag> result = new ArrayList<>();
        for (String id : podcast.tagIds) {
            Tag tag = tag(id);
            if (tag != null) result.add(tag);
        }
        return result;
    }

    /** When the podcast went on air: daysAgo days before today, at its time of day (Warsaw time). */
    ZonedDateTime published(Podcast podcast, LocalDate today) {
        return LocalDateTime.of(today.minusDays(podcast.daysAgo), LocalTime.parse(podcast.time)).atZone(ZONE);
    }

    /** Newest first. */
    List<Podcast> podcastsNewestFirst(LocalDate today) {
        List<Podcast> list = new ArrayList<>(podcasts);
        list.sort(Comparator.comparing((Podcast p) -> published(p, today)).reversed());
        return list;
    }

    // ---- DTO shapes

    static String imageUrl(String base, String name) {
        return name == null || name.isEmpty() ? "" : base + "/images/" + name;
    }

    static String audioUrl(String base, String name) {
        return base + "/audio/" + name;
    }

    JsonObject leaderJson(Leader leader, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("leader_id", leader.id);
        o.addProperty("first_name", leader.firstName);
        o.addProperty("second_name", leader.secondName);
        o.addProperty("description", leader.description);
        o.addProperty("e_mail", leader.email);
        o.addProperty("leaders_img", imageUrl(base, "leader-" + leader.id + ".png"));
        o.addProperty("leaders_rectangle_img", imageUrl(base, "leader-" + leader.id + "-rectangle.png"));
        o.addProperty("leaders_square_img", imageUrl(base, "leader-" + leader.id + "-square.png"));
        o.addProperty("highlight", leader.highlight ? "1" : "0");
        o.addProperty("twitter", "");
        return o;
    }

    JsonObject guestJson(Guest guest, String podcastId) {
        JsonObject o = new JsonObject();
        o.addProperty("guest_id", guest.id);
        o.addProperty("guest_first_name", guest.firstName);
        o.addProperty("guest_second_name", guest.secondName);
        o.addProperty("title", guest.title);
        o.addProperty("guest_title", guest.guestTitle);
        o.addProperty("guest_url", "");
        o.addProperty("podcast_id", podcastId == null ? "" : podcastId);
        return o;
    }

    JsonObject tagJson(Tag tag) {
        JsonObject o = new JsonObject();
        o.addProperty("tag_id", tag.id);
        o.addProperty("tag_name", tag.name);
        o.addProperty("seo_url", tag.seoUrl);
        o.addProperty("tag_usage_counter", String.valueOf(podcasts.stream().filter(p -> p.tagIds.contains(tag.id)).count()));
        return o;
    }

    JsonObject categoryJson(Category category, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("category_id", category.id);
        o.addProperty("category_name", category.name);
        o.addProperty("category_img", imageUrl(base, category.image));
        o.addProperty("category_timestamp", "0");
        o.addProperty("category_default", category.isDefault);
        return o;
    }

    JsonObject contentSourceJson(ContentSource source) {
        JsonObject o = new JsonObject();
        o.addProperty("content_source_id", source.id);
        o.addProperty("content_source_name", source.name);
        return o;
    }

    /**
     * A program as SeriesDto. subscribed tells whether the signed-in user follows it (null for a
     * guest).
     */
    JsonObject seriesJson(Program program, String base, Boolean subscribed) {
        JsonObject o = new JsonObject();
        o.addProperty("series_id", program.id);
        o.addProperty("series_name", program.name);
        o.addProperty("series_img", imageUrl(base, program.image));
        o.addProperty("series_square_img", imageUrl(base, program.image));
        o.addProperty("series_description", program.description);
        o.addProperty("standard_description", program.description);
        o.addProperty("series_status", "1");
        o.addProperty("gemius_stream_id", "");
        o.addProperty("email_contact", "");
        o.addProperty("only_for_premium", program.premium ? "1" : "0");
        o.addProperty("archive", program.archive ? "1" : "0");
        o.addProperty("series_time", emissionText(program));
        o.addProperty("series_timestamp", "0");
        o.addProperty("url", base + "/programs/" + program.id);
        o.addProperty("total_podcasts", String.valueOf(podcasts.stream().filter(p -> p.programId.equals(program.id)).count()));
        o.addProperty("content_source_name", contentSourceName(program.contentSourceId));
        JsonArray hours = new JsonArray();
        for (PlanEntry entry : plan) {
            if (!entry.programId.equals(program.id)) continue;
            // One entry per week day, as the app reads week_day as a single day number.
            for (int day : entry.days == null ? List.of(1, 2, 3, 4, 5, 6, 7) : entry.days) {
                JsonObject h = new JsonObject();
                h.addProperty("series_id", program.id);
                h.addProperty("start_time", entry.start);
                h.addProperty("end_time", entry.end);
                h.addProperty("week_day", String.valueOf(day));
                h.addProperty("extra_time", "");
                hours.add(h);
            }
        }
        o.add("emision_hours", hours);
        JsonArray leaderArray = new JsonArray();
        for (Leader leader : leadersOf(program)) leaderArray.add(leaderJson(leader, base));
        o.add("leaders_series_array", leaderArray);
        if (subscribed != null) o.addProperty("subscribed_series_id_bool", subscribed);
        return o;
    }

    private String emissionText(Program program) {
        List<String> parts = new ArrayList<>();
        for (PlanEntry entry : plan) {
            if (entry.programId.equals(program.id)) parts.add(entry.start + "-" + entry.end);
        }
        return String.join(", ", parts);
    }

    /**
     * A podcast as PodcastDto, with the user's own flags (playlist, played, followed program) when
     * a user is given.
     */
    JsonObject podcastJson(Podcast podcast, String base, LocalDate today, Accounts.UserState user) {
        Program program = program(podcast.programId);
        ZonedDateTime published = published(podcast, today);
        JsonObject o = new JsonObject();
        o.addProperty("podcast_id", podcast.id);
        o.addProperty("podcast_name", podcast.name);
        o.addProperty("podcast_description", podcast.description);
        o.addProperty("podcast_published", published.format(DATE_TIME));
        o.addProperty("podcast_published_text", published.format(DateTimeFormatter.ofPattern("d MMMM yyyy", new Locale("pl"))));
        o.addProperty("podcast_emission", String.valueOf(published.toEpochSecond()));
        o.addProperty("podcast_emission_text", published.format(DATE_TIME));
        o.addProperty("podcast_timestamp", String.valueOf(published.toEpochSecond()));
        o.addProperty("podcast_timestamp_text", published.format(DATE_TIME));
        o.addProperty("podcast_audio", audioUrl(base, podcast.audio));
        o.addProperty("podcast_status", "1");
        o.addProperty("podcast_time", String.valueOf(podcast.durationSeconds));
        // 8 kB per second of 64 kbit/s audio.
        o.addProperty("podcast_size", String.valueOf(podcast.durationSeconds * 8000L));
        o.addProperty("podcast_img", imageUrl(base, "podcast-" + podcast.id + ".png"));
        o.addProperty("image_rectangle", imageUrl(base, "podcast-" + podcast.id + "-rectangle.png"));
        o.addProperty("podcast_square_img", imageUrl(base, "podcast-" + podcast.id + "-square.png"));
        o.addProperty("image_square", imageUrl(base, "podcast-" + podcast.id + "-square.png"));
        o.addProperty("podcast_counter", String.valueOf(podcast.counter));
        o.addProperty("podcast_counter_mobile", String.valueOf(podcast.counter));
        o.addProperty("podcast_free", podcast.free ? "1" : "0");
        o.addProperty("only_for_premium", podcast.free ? "0" : "1");
        o.addProperty("podcast_recommended", podcast.recommended ? "1" : "0");
        o.addProperty("podcast_sharing_url", base + "/podcast/" + podcast.id);
        o.addProperty("url", base + "/podcast/" + podcast.id);
        List<Tag> podcastTags = tagsOf(podcast);
        o.addProperty("tag_name", podcastTags.isEmpty() ? "" : podcastTags.get(0).name);
        if (program != null) {
            o.addProperty("series_id", program.id);
            o.addProperty("series_name", program.name);
            o.addProperty("series_description", program.description);
            o.addProperty("series_img", imageUrl(base, program.image));
            o.addProperty("series_square_img", imageUrl(base, program.image));
            o.addProperty("series_rectangle_img", imageUrl(base, program.image));
            o.addProperty("category_id", program.categoryIds.isEmpty() ? "" : program.categoryIds.get(0));
            o.addProperty("categories_series", String.join(",", program.categoryIds));
            o.addProperty("content_source_name", contentSourceName(program.contentSourceId));
            JsonArray leaderArray = new JsonArray();
            for (Leader leader : leadersOf(program)) leaderArray.add(leaderJson(leader, base));
            o.add("podcast_leaders_array", leaderArray);
        }
        JsonArray guestArray = new JsonArray();
        for (Guest guest : guestsOf(podcast)) guestArray.add(guestJson(guest, podcast.id));
        o.add("podcast_guests_array", guestArray);
        if (user != null) {
            String playlistId = user.playlistEntryId(podcast.id);
            if (playlistId != null) o.addProperty("user_playlist_id", playlistId);
            Accounts.Played played = user.played(podcast.id);
            if (played != null) {
                o.addProperty("user_podcasts_played_id", played.id);
                o.addProperty("user_podcasts_played_listened_time", String.valueOf(played.listenedAt));
            }
            o.addProperty("subscribed_series", user.follows(podcast.programId));
        }
        return o;
    }

    /** The plan entries that run on the given day, in time order, with their start and end. */
    List<Slot> slots(LocalDate day) {
        List<Slot> result = new ArrayList<>();
        int weekDay = day.getDayOfWeek().getValue();
        for (PlanEntry entry : plan) {
            if (entry.days != null && !entry.days.contains(weekDay)) continue;
            ZonedDateTime start = at(day, entry.start);
            ZonedDateTime end = at(day, entry.end);
            result.add(new Slot(entry, start, end));
        }
        result.sort(Comparator.comparing(s -> s.start));
        return result;
    }

    private static ZonedDateTime at(LocalDate day, String time) {
        // "24:00" is the midnight that ends the day.
        if ("24:00".equals(time)) return day.plusDays(1).atStartOfDay(ZONE);
        return LocalDateTime.of(day, LocalTime.parse(time)).atZone(ZONE);
    }

    static final class Slot {
        final PlanEntry entry;
        final ZonedDateTime start;
        final ZonedDateTime end;

        Slot(PlanEntry entry, ZonedDateTime start, ZonedDateTime end) {
            this.entry = entry;
            this.start = start;
            this.end = end;
        }

        boolean onAir(Instant now) {
            return !now.isBefore(start.toInstant()) && now.isBefore(end.toInstant());
        }
    }

    /**
     * A plan slot as PlanDayDto (or CurrentPodcastDto, which has the same keys). The guests are
     * those of the program's podcasts published that day.
     */
    JsonObject slotJson(Slot slot, String base, Instant now, boolean withGuests, boolean withLeaders, boolean withImages) {
        Program program = program(slot.entry.programId);
        JsonObject o = new JsonObject();
        o.addProperty("start_time", slot.start.format(TIME));
        o.addProperty("end_time", slot.entry.end);
        o.addProperty("start_datetime_ts", slot.start.toEpochSecond());
        o.addProperty("end_datetime_ts", slot.end.toEpochSecond());
        o.addProperty("title", slot.entry.title);
        o.addProperty("on_air", slot.onAir(now));
        o.addProperty("playID", slot.entry.programId + "-" + slot.start.toLocalDate().format(DATE));
        o.addProperty("voteURL", "");
        o.addProperty("askURL", "");
        if (program == null) return o;
        o.addProperty("name", program.name);
        o.addProperty("series_id", program.id);
        o.addProperty("url", base + "/programs/" + program.id);
        if (withImages) {
            o.addProperty("image_rectangle", imageUrl(base, program.image));
            o.addProperty("image_square", imageUrl(base, program.image));
        }
        if (withLeaders) {
            JsonArray leaderArray = new JsonArray();
            for (Leader leader : leadersOf(program)) leaderArray.add(leaderJson(leader, base));
            o.add("leaders_array", leaderArray);
        }
        if (withGuests) {
            JsonArray guestArray = new JsonArray();
            LocalDate day = slot.start.toLocalDate();
            for (Podcast podcast : podcasts) {
                if (!podcast.programId.equals(program.id)) continue;
                if (!published(podcast, LocalDate.ofInstant(now, ZONE)).toLocalDate().equals(day)) continue;
                for (Guest guest : guestsOf(podcast)) guestArray.add(guestJson(guest, podcast.id));
            }
            o.add("guests_array", guestArray);
        }
        return o;
    }

    static boolean containsIgnoreCase(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    static boolean same(String a, String b) {
        return Objects.equals(a, b);
    }
}
