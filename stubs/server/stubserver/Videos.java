/* Part of the backend stand-in (see Backend): the video channel search. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Videos implements Backend.Area {

    @Override
    public JsonElement answer(Backend backend, String verb, String method, Map<String, String> q, String body) {
        switch (method) {
            case "search": {
                // YouTube Data search over one channel's videos (data channelVideos), newest first with
                // order=date; pages of maxResults (default 5, at most 50) reached by the tokens "P<n>".
                if (!"snippet".equals(q.get("part")) || q.getOrDefault("key", "").isEmpty()) {
                    return error(400, "Falta el parámetro part=snippet o una clave de API válida.");
                }
                JsonElement channel = backend.data().getAsJsonObject("channelVideos").get(q.getOrDefault("channelId", ""));
                List<JsonObject> videos = new ArrayList<>();
                if (channel != null) {
                    channel.getAsJsonArray().forEach(v -> videos.add(v.getAsJsonObject()));
                }
                if ("date".equals(q.get("order"))) {
                    videos.sort((a, b) -> Backend.str(b, "publishedAt").compareTo(Backend.str(a, "publishedAt")));
                }
                int size = Math.min(50, Integer.parseInt(q.getOrDefault("maxResults", "5")));
                String token = q.getOrDefault("pageToken", "");
                int page = token.isEmpty() ? 1 : token.matches("P[1-9][0-9]*") ? Integer.parseInt(token.substring(1)) : -1;
                if (page < 1 || (page - 1) * size >= Math.max(videos.size(), 1)) {
                    return error(400, "El valor de pageToken no es válido.");
                }
                JsonArray items = new JsonArray();
                for (int i = (page - 1) * size; i < videos.size() && i < page * size; i++) {
                    items.add(item(videos.get(i), q.get("channelId")));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("kind", "youtube#searchListResponse");
                if (page * size < videos.size()) {
                    answer.addProperty("nextPageToken", "P" + (page + 1));
                }
                if (page > 1) {
                    answer.addProperty("prevPageToken", "P" + (page - 1));
                }
                JsonObject info = new JsonObject();
                info.addProperty("totalResults", videos.size());
                info.addProperty("resultsPerPage", size);
                answer.add("pageInfo", info);
                answer.add("items", items);
                return answer;
            }
            default:
                return null;
        }
    }

    private static JsonObject item(JsonObject video, String channelId) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", "youtube#video");
        id.add("videoId", video.get("videoId"));
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", "https://i.ytimg.example/vi/" + Backend.str(video, "videoId") + "/default.jpg");
        thumbnail.addProperty("width", 120);
        thumbnail.addProperty("height", 90);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail);
        // Unlike the YouTube Data API, whose snippet also carries channelTitle and
        // liveBroadcastContent and whose thumbnails also come in medium and high sizes, this stub
        // fills only the default thumbnail and leaves channelTitle out.
        JsonObject snippet = new JsonObject();
        snippet.add("publishedAt", video.get("publishedAt"));
        snippet.addProperty("channelId", channelId);
        snippet.add("title", video.get("title"));
        snippet.add("description", video.get("description"));
        snippet.add("thumbnails", thumbnails);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#searchResult");
        item.add("id", id);
        item.add("snippet", snippet);
        return item;
    }

    /** YouTube's error body: {"error": {"code", "message"}}. */
    private static JsonObject error(int code, String message) {
        // The YouTube Data API's error object also carries an errors list and a status field,
        // while this stub sends only the code and the message.
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }
}
