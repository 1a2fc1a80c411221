// Stands in for the backend's AI endpoints: credit balance, text tasks, voice to text, the profile-photo maker, the AI bot.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * No AI service exists here: each answer is computed from the input (the text's sentences and words,
 * a tone as long as the text, the uploaded photo given back as the result). Every task spends credits
 * from the state's balance, which starts at 0 (unpaid): too few answer 402. Costs and the poll delay
 * come from the seed data ("ai").
 */
final class AiRoutes {
    private AiRoutes() {
    }

    private static final class Job {
        String account;
        byte[] image;
        int polls;
        boolean fetched;
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        JsonObject ai = state.data.getAsJsonObject("ai");
        Map<String, Job> jobs = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, Boolean> botStarted = new HashMap<>();

        server.route("ai/balance/", request -> {
            server.account(request);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", String.valueOf(state.getAiCredits()));
            return BackendServer.Reply.json(reply);
        });

        // task_type 0 summarize, 1 verify, 2 explain, 3 read aloud (an audio link)
        server.route("ai/send_text/", request -> {
            server.account(request);
            spend(state, ai.get("task_cost").getAsInt());
            String text = request.text("text") == null ? "" : request.text("text");
            JsonElement type = request.json().get("task_type");
            JsonObject reply = new JsonObject();
            if (type != null && type.getAsInt() == 3) {
                String id = "a" + (files.size() + 1);
                files.put(id, tone(words(text).length));
                reply.addProperty("audio_url", server.baseUrl() + "ai/file/?id=" + id);
            } else {
                reply.addProperty("text", answer(type == null ? 0 : type.getAsInt(), text));
            }
            return BackendServer.Reply.json(reply);
        });

        server.route("ai/send_voice/", request -> {
            Map<String, byte[]> parts = multipart(request);
            request.body = server.decryptBody(new String(parts.get("data"), StandardCharsets.UTF_8));
            server.account(request);
            spend(state, ai.get("task_cost").getAsInt());
            JsonObject reply = new JsonObject();
            reply.addProperty("text", describeVoice(parts.get("voice")));
            return BackendServer.Reply.json(reply);
        });

        // multipart: a new job from the photo (402 without the credits, 429 while one is unfinished);
        // JSON: the job's state, a delay until its first poll has passed, then the result's link
        server.route("ai/profile_maker/", request -> {
            JsonObject reply = new JsonObject();
            if (request.contentType != null && request.contentType.startsWith("multipart/")) {
                Map<String, byte[]> parts = multipart(request);
                request.body = server.decryptBody(new String(parts.get("data"), StandardCharsets.UTF_8));
                String account = server.account(request).token;
                for (Job job : jobs.values()) {
                    if (job.account.equals(account) && !job.fetched) throw new BackendServer.Status(429);
                }
                boolean high = request.json().has("flag") && request.json().get("flag").getAsBoolean();
                spend(state, ai.get("image_cost").getAsInt() + (high ? ai.get("high_quality_cost").getAsInt() : 0));
                Job job = new Job();
                job.account = account;
                job.image = parts.get("image");
                String id = "j" + (jobs.size() + 1);
                jobs.put(id, job);
                reply.addProperty("job_id", id);
                reply.addProperty("delay", ai.get("poll_delay").getAsLong());
            } else {
                String account = server.account(request).token;
                Job job = jobs.get(request.text("job_id"));
                if (job == null || !job.account.equals(account)) {
                    reply.addProperty("delay", -1);
                } else if (job.polls++ == 0) {
                    reply.addProperty("delay", ai.get("poll_delay").getAsLong());
                } else {
                    job.fetched = true;
                    String id = request.text("job_id");
                    files.put(id, job.image);
                    reply.addProperty("url", server.baseUrl() + "ai/file/?id=" + id);
                }
            }
            return BackendServer.Reply.json(reply);
        });

        server.route("ai/file/", request -> {
            byte[] data = files.get(request.query.get("id"));
            if (data == null) throw new BackendServer.Status(404);
            return BackendServer.Reply.file(data);
        });

        server.route("v2/ai_bot_start/", request -> {
            String account = server.account(request).token;
            botStarted.put(account, request.json().has("started") && request.json().get("started").getAsBoolean());
            return BackendServer.Reply.json(new JsonObject());
        });
    }

    private static void spend(BackendState state, int cost) {
        if (state.getAiCredits() < cost) throw new BackendServer.Status(402);
        state.setAiCredits(state.getAiCredits() - cost);
    }

    private static String[] sentences(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("(?<=[.!?])\\s+");
    }

    private static String[] words(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    static String answer(int type, String text) {
        String[] sentences = sentences(text);
        String[] words = words(text);
        if (type == 1) {
            StringBuilder out = new StringBuilder(sentences.length + " statement(s), none checked against a source:");
            for (String sentence : sentences) {
                out.append("\n- ").append(sentence);
            }
            return out.toString();
        } else if (type == 2) {
            String longest = "";
            for (String word : words) {
                if (word.length() > longest.length()) longest = word;
            }
            return "The text has " + words.length + " word(s) in " + sentences.length + " sentence(s); its longest word is \"" + longest + "\".";
        }
        return sentences.length == 0 ? "" : sentences[0];
    }

    private static String describeVoice(byte[] audio) {
        if (audio != null && audio.length > 44 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            ByteBuffer header = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = header.getInt(28);
            return String.format(java.util.Locale.US, "A voice message of %.1f seconds.", (audio.length - 44) / (double) byteRate);
        }
        return "A voice message of " + (audio == null ? 0 : audio.length) + " bytes.";
    }

    // 8 kHz, 8-bit mono WAV: a 440 Hz tone, a fifth of a second per word.
    private static byte[] tone(int words) {
        int samples = 1600 * Math.max(1, words);
        ByteBuffer out = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        out.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        out.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            out.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return out.array();
    }

    // The parts of a multipart/form-data body by name.
    private static Map<String, byte[]> multipart(BackendServer.Request request) {
        String boundary = "--" + request.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] raw = request.raw;
        Map<String, byte[]> parts = new HashMap<>();
        String latin = new String(raw, StandardCharsets.ISO_8859_1);
        int at = latin.indexOf(boundary);
        while (at >= 0) {
            int headersEnd = latin.indexOf("\r\n\r\n", at);
            int next = latin.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = latin.substring(at, headersEnd);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(raw, headersEnd + 4, next - headersEnd - 4);
            parts.put(name, body.toByteArray());
            at = latin.indexOf(boundary, next);
        }
        if (!parts.containsKey("data")) throw new BackendServer.Status(406);
        return parts;
    }
}
