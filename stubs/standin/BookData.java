// Data of the stand-in book server (BookServer); not part of the app.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data of the stand-in book server (see {@link BookServer}), not part of the app: a small catalogue built from the
 * tables below, and the users with their shelves, reading time and messages, kept in memory.
 */
final class BookData {

    static final class Book {
        int id;
        int attr;
        int typeId;
        int pv;
        int vipFrom = Integer.MAX_VALUE;
        double score;
        String name;
        String author;
        String status;
        String detail;
        final List<String> titles = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        int wordCount() {
            int count = 0;
            for (String text : texts) {
                count += text.length();
            }
            return count;
        }
    }

    static final class Type {
        int id;
        int attr;
        String name;
    }

    static final class Form {
        String id;
        int attr;
        String title;
        String detail;
        final List<Book> books = new ArrayList<>();
    }

    static final class Message {
        int id;
        long addTime;
        boolean read;
        String title;
        String content;
    }

    static final class User {
        String uid;
        String encryptId;
        String uuid = "";
        String isVistor = "1";
        String nickName;
        String avatar;
        String telephone = "";
        String openid = "";
        String registerType = "0";
        int sex;
        int bookCard;
        long addTime;
        List<Integer> shelf;
        final List<long[]> reads = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
    }

    /** id|attr|name */
    private static final String[] TYPES = {"1|1|玄幻", "2|1|都市", "3|1|历史", "4|2|言情", "5|2|古言", "6|2|校园"};
    /** id|name|author|attr|typeId|status|score|pv|last chapter paid|detail */
    private static final String[] BOOKS = {
            "1001|剑起青云|林北辰|1|1|2|9.1|8800|0|少年持剑出山，一路斩妖除魔，终登青云之巅。",
            "1002|星河霸主|林北辰|1|1|1|8.7|12000|0|星海浩瀚，强者为尊，一个矿工之子的崛起之路。",
            "1003|都市最强医仙|叶凡尘|1|2|2|8.9|9500|0|身怀古医术的青年回到都市，悬壶济世。",
            "1004|重回高考那年|叶凡尘|1|2|1|8.2|6100|0|一觉醒来回到高考前一个月，这一次他要改写命运。",
            "1005|大明锦衣卫|陈长安|1|3|2|9.3|7300|0|穿越成锦衣卫小旗，在大明朝堂之间步步为营。",
            "1006|三国之谋士|陈长安|1|3|1|8.0|4200|0|乱世之中，一介书生以谋略定天下。",
            "1007|仙路尽头|苏慕白|1|1|2|8.5|5600|0|仙路漫漫，尽头处究竟藏着什么秘密。",
            "1008|夜行都市|苏慕白|1|2|1|7.9|3100|0|城市的夜晚，有人守护着不为人知的秩序。",
            "1009|盛世嫡女|沈清欢|2|5|2|9.2|9900|0|重生归来的嫡女，这一世只为护住家人。",
            "1010|凤鸣九天|沈清欢|2|5|1|8.6|7700|0|将门之女入宫，与帝王携手平定天下。",
            "1011|恰好遇见你|顾念|2|4|2|8.8|8300|0|一次错发的短信，让两个陌生人走到了一起。",
            "1012|契约婚约|顾念|2|4|1|8.1|10500|1|一纸契约，一场婚姻，一段意外的真心。",
            "1013|那年盛夏|林小溪|2|6|2|9.0|6600|0|高三那年的夏天，有人陪她度过了最好的时光。",
            "1014|学霸同桌|林小溪|2|6|1|8.3|5200|0|班里最冷的学霸，偏偏成了她的同桌。",
            "1015|长安花|温如玉|2|5|2|8.4|4800|0|长安城里的花开花落，见证一段宫墙外的情缘。",
            "1016|星光与你|温如玉|2|4|1|7.8|3900|0|落魄练习生与当红影后的娱乐圈故事。"};
    /** id|attr|title|detail|bookIds */
    private static final String[] FORMS = {
            "1|1|热血玄幻必读|少年意气，一剑破万法。|1001,1002,1007",
            "2|1|历史与都市|穿越古今，纵横都市。|1005,1006,1003,1004",
            "3|2|古言宅斗佳作|深宅大院里的步步惊心。|1009,1010,1015",
            "4|2|青春校园甜宠|那些年一起走过的甜。|1013,1014,1011,1016"};
    private static final String[] CHAPTERS = {"初入江湖", "风起", "旧约", "夜雨", "转机", "重逢", "抉择", "破晓", "归途",
            "新程"};
    private static final String[] LINES = {"天色渐暗，远处的山峦隐没在薄雾之中。", "他握紧了手中的信，心里却久久不能平静。",
            "街角的灯一盏盏亮起，行人匆匆而过。", "这一次，她决定不再退让。", "风从窗外吹进来，带着淡淡的花香。",
            "没有人知道，这场相遇会改变所有人的命运。", "老人笑了笑，说起了多年以前的旧事。", "雨下得很大，却挡不住前行的脚步。",
            "他们约定，等一切结束后再见一面。", "脚下的路越走越宽，心里的答案也越来越清楚。", "消息很快传遍了整座城。",
            "她抬起头，看见了满天的星光。"};

    final List<Type> types = new ArrayList<>();
    final List<Book> books = new ArrayList<>();
    final List<Form> forms = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    /** exchange code → book cards it gives; 0 once used */
    final Map<String, Integer> exchangeCodes = new HashMap<>();

    BookData() {
        for (String line : TYPES) {
            String[] f = line.split("\\|");
            Type type = new Type();
            type.id = Integer.parseInt(f[0]);
            type.attr = Integer.parseInt(f[1]);
            type.name = f[2];
            types.add(type);
        }
        for (String line : BOOKS) {
            String[] f = line.split("\\|");
            Book b = new Book();
            b.id = Integer.parseInt(f[0]);
            b.name = f[1];
            b.author = f[2];
            b.attr = Integer.parseInt(f[3]);
            b.typeId = Integer.parseInt(f[4]);
            b.status = f[5];
            b.score = Double.parseDouble(f[6]);
            b.pv = Integer.parseInt(f[7]);
            b.detail = f[9];
            int count = 3 + b.id % 3;
            for (int m = 1; m <= count; m++) {
                b.titles.add("第" + m + "章 " + CHAPTERS[(b.id + m) % CHAPTERS.length]);
                StringBuilder text = new StringBuilder("\u3000\u3000")
                        .append(m == 1 ? b.detail : b.name + "，第" + m + "章。");
                for (int k = 0; k < 3 + m % 2; k++) {
                    text.append("\n\u3000\u3000").append(LINES[(b.id * 7 + m * 3 + k) % LINES.length]);
                }
                b.texts.add(text.toString());
            }
            if ("1".equals(f[8])) {
                b.vipFrom = count;
            }
            books.add(b);
        }
        for (String line : FORMS) {
            String[] f = line.split("\\|");
            Form form = new Form();
            form.id = f[0];
            form.attr = Integer.parseInt(f[1]);
            form.title = f[2];
            form.detail = f[3];
            for (String id : f[4].split(",")) {
                form.books.add(book(Integer.parseInt(id)));
            }
            forms.add(form);
        }
        exchangeCodes.put(BookServer.EXCHANGE_CODE, 10);
    }

    Book book(int id) {
        for (Book b : books) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    Type type(int id) {
        for (Type type : types) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    User user(String encryptId) {
        for (User u : users) {
            if (u.encryptId.equals(encryptId)) {
                return u;
            }
        }
        return null;
    }
}
