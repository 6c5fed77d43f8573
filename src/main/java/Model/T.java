/*
 * Supplies the client's on-screen Portuguese wording as public static String and String-array
 * fields of one class, so any code reads a label, prompt or message directly by field name. The
 * constructor holds the only assignments, so each field stays null until a T object has been
 * created at least once; reading a field before then yields null, and string concatenation turns
 * it into the text "null". Single strings cover buttons, prompts and notices. Arrays carry lists
 * whose positions matter to the code that indexes them: map names, menu choices,
 * character-creation options, auto-pickup settings and a tutorial whose two tables run in
 * parallel.
 */
package Model;

/**
 * The class carries no per-instance state. All fields are static and none is final, so every
 * instance shares them, and any caller may overwrite one at run time. Such a change lasts only
 * until the next construction writes the constructor's literal back over it.
 */
public class T {
    /**
     * Each pair holds the two state texts of one option, but the roles are swapped between the
     * pairs: taitho is the "(Desativado)" text and antaitho the "(Ativado)" one, while tathieuung
     * is "(Ativado)" and bathieuung "(Desativado)". Code that picks a text by state must use the
     * right field of each pair.
     */
    public static  String taitho;
    public static  String antaitho;
    public static  String tathieuung;
    public static  String bathieuung;

    public static  String khac;
    public static  String chonsv;
    /**
     * The two region lists differ in length: list_sv has three names and list_sv2 two. The last
     * name of list_sv2 sits at position 1, while the same name sits at position 2 in list_sv, so a
     * position taken from one list does not select the same region in the other.
     */
    public static String[] list_sv2;
    public static String[] list_sv;

    public static String thanhcong;
    public static String thatbai;
    public static String dapnhanh;
    public static String members;

    public static  String thoigianconlai;

    /**
     * Map names are looked up by position, so order is significant. The filler entries at the end
     * confirm the alignment: position 88 holds "Mapa 88" and position 91 holds "Mapa 91".
     * Inserting or deleting a name anywhere earlier would shift every later map to a different
     * index.
     */
    public static String mapName[];
    public static  String hetlannap;
    public static  String hide;
    public static  String hidefull;
    public static  String hiennguoichoi;
    public static  String hoihienguoichoi;
    public static  String hoiannguoichoi;
    public static  String annguoichoi;
    public static  String trangbi1;
    public static  String trangbi2;
    public static  String quaylai;
    public static  String hoprac;
    public static  String bonguyenlieu;

    /**
     * Every label here ends in ": " so that a value can be appended on the same line. Callers read
     * them by position, from the remaining wait time at index 0 to the bet value at index 6.
     */
    public static  String[] info_Quayso;
    public static  String can_not_move;
    public static  String nhapSlogan;
    public static  String hoanthanh;
    public static  String nhapsai;
    public static  String hoidaugia;
    public static  String nhapgiaban;
    public static  String daugia;

    public static  String gianHang;
    public static  String NghiBan;

    public static  String numberHotLine;
    public static  String HotLine;
    public static  String TimeThachDau;
    public static  String chuaboduclo;
    public static  String DucLo;
    public static  String muaNhieu;
    public static  String bongoc;
    public static  String hopngoc;
    public static  String hetNgoc;
    public static  String khongbothem;
    public static  String chuaboitem;
    public static  String bovao;
    public static  String khamNgoc;
    public static  String khongcongua;
    public static  String Logifail;
    /**
     * Tips is a short prefix that ends in a space. mTips and mQuickChat are plain lists whose only
     * constraint is their length, so any index chosen into them must stay within the sizes the
     * constructor gives them.
     */
    public static  String Tips;
    public static  String[] mTips;
    public static  String[] mQuickChat;
    public static  String TchangSv;
    public static  String TuseNgua;
    public static  String TisNguaNau;
    public static  String speedUp;
    public static  String textXuongNgua;
    public static  String textHoiXuongNgua;

    public static  String infoArena;
    public static  String backBattlefield;
    public static  String yes;
    public static  String no;
    public static  String choimoi;
    public static  String choi_daco_TK;
    public static  String daco_TK;
    public static  String doi_TK_khac;
    public static  String minutes;
    public static  String changeScrennSmall;
    public static  String normalScreen;
    public static  String changeSizeScreen;
    public static  String del;
    public static  String username;
    public static  String password;
    public static  String login;
    public static  String menu;
    public static  String select;
    public static  String close;
    public static  String waitLogin;
    public static  String nulluserpass;
    public static  String next;
    public static  String server;
    public static  String create;
    /**
     * level and Lv are not interchangeable. level ends with a colon and a space ("Nível: "), while
     * Lv ends with only a space ("Nível "), so appending the number 12 gives "Nível: 12" and
     * "Nível 12" respectively.
     */
    public static  String level;
    public static  String Lv;
    public static  String namePlayer;
    public static  String nameMin6char;
    public static  String back;
    public static  String remember;
    public static  String hotKey;
    public static  String congdiem;
    public static  String phim;
    public static  String giaotiep;
    public static  String createChar;
    public static  String buy;
    public static  String diemtiemnang;
    public static  String diemkynang;
    public static  String nhanvat;
    public static  String mainQuest;
    public static  String subQuest;
    public static  String viewMap;
    public static  String nhan;
    public static  String tra;
    public static  String cancel;
    public static  String quest;
    public static  String chat;
    public static  String noMessage;
    public static  String delTabChat;
    public static  String read;
    public static  String view;
    public static  String change;
    public static  String equip;
    public static  String setPoint;
    public static  String cong;
    public static  String danglaydulieu;
    public static  String hoihuyQuest;
    public static  String hoiBuy;
    public static  String pleaseWait;
    public static  String leftRing;
    public static  String rightRing;
    public static  String hoiDelItem;
    public static  String nhapsoluongcanmua;
    public static  String khongcovatphanphuhop;
    public static  String cong1diem;
    public static  String nhapsodiem;
    public static  String nhohonhoacbang;
    public static  String cong1kynang;
    public static  String setKey;
    public static  String nhatdcvatpham;
    public static  String farfocus;
    public static  String party;
    public static  String noParty;
    public static  String invite;
    public static  String mainLeave;
    public static  String leave;
    public static  String mainCancle;
    public static  String addFriend;
    public static  String nullParty;
    public static  String gianhap;
    public static  String lapnhom;
    public static  String khacclass;
    public static  String listParty;
    public static  String buySell;
    public static  String khoa;
    public static  String fullBuySell;
    public static  String kynangchuass;
    public static  String price;
    public static  String deleteFriend;
    public static  String beginChat;
    public static  String listFriend;
    public static  String nullFriend;
    public static  String hoivaonhom;
    public static  String hoilapnhom;
    public static  String item;
    public static  String dungitem;
    public static  String use;
    public static  String underlevel;
    public static  String chuahoc;
    public static  String yeucau;
    public static  String nangluong;
    public static  String delay;
    public static  String timebuff;
    public static  String hieuung;
    public static  String timehieuung;
    public static  String tanghpdung;
    public static  String tangmpdung;
    public static  String phamvi;
    public static  String phamvilan;
    public static  String somuctieu;
    public static  String banthan;
    public static  String moinguoi;
    public static  String trongdoi;
    public static  String kethu;
    public static  String buff;
    public static  String active;
    public static  String passive;
    public static  String kynang;
    public static  String velang;
    public static  String muonvelang;
    public static  String sell;
    public static  String hoisell;
    public static  String LVyeucau;
    public static  String yeucauketban;
    public static  String chapnhan;
    public static  String tuchoi;
    public static  String myseft;
    public static  String info;
    public static  String trochuyen;
    public static  String moiParty;
    public static  String vucbo;
    public static  String coin;
    public static  String gem;
    public static  String hoithoat;
    public static  String exit;
    public static  String dangdangnhap;
    public static  String hoiFrist;
    public static  String oldPlayer;
    public static  String newPlayer;
    public static  String register;
    public static  String help;
    public static  String clearData;
    public static  String lienhe;
    public static  String dacotaikhoan;
    public static  String dagoidangky;
    public static  String quenpass;
    public static  String thulai;
    public static  String texthelpRegister;
    public static  String lostMana;
    public static  String capdochuadu;
    public static  String nhandc;
    public static  String diemcongvao;
    public static  String hoisinh;
    public static  String newParty;
    public static  String oso;
    public static  String loimoiParty;
    public static  String moikhoinhom;
    public static  String giaitannhom;
    public static  String roikhoinhom;
    public static  String vuataonhom;
    public static  String disconnect;
    public static  String hoigiaodich;
    public static  String hoithachdau;
    public static  String huygiaodich;
    public static  String khongthegiaodich;
    public static  String chuyentien;
    public static  String nhapsotien;
    public static  String xacnhan;
    public static  String giaodichthanhcong;
    public static  String giatrinhapsai;
    public static  String banmuongiaodich;
    public static  String xincho;
    public static  String setPk;
    public static  String dosat;
    public static  String on;
    public static  String off;
    public static  String hut;
    public static  String voigia;
    public static  String la;
    public static  String tinden;
    public static  String khongthecong;
    public static  String changeArea;
    public static  String Area;
    public static  String nhapsdt;
    public static  String trora;
    public static  String tinnhan;
    public static  String friend;
    public static  String logout;
    public static  String autoHP;
    public static  String auto;
    public static  String autoFire;
    public static  String timduongtoilang;
    public static  String again;
    public static  String nhanNv;
    public static  String traNv;
    public static  String tacdunglen;
    public static  String mucdohoanthanh;
    public static  String khongthetraodoi;
    public static  String xinchogiaodich;
    public static  String xacnhangiaodich;
    public static  String chuyensang;
    public static  String keypad;
    public static  String touch;
    public static  String Ring;
    public static  String menuChinh;
    public static  String chucnang;
    public static  String khuvuc;
    public static  String chimang;
    public static  String tatcasatthuong;
    public static  String satthuongvatly;
    public static  String satthuonglua;
    public static  String satthuongdoc;
    public static  String satthuongdien;
    public static  String nedon;
    public static  String phongthu;
    public static  String hoihelp;
    public static  String endHelp;
    public static  String dangketnoilai;
    public static  String vetruoc;
    public static  String toitruoc;
    public static  String listnull;
    public static  String suckhoe;
    public static  String yeusuckhoe;
    public static  String tabhanhtrang;
    public static  String tabtrangbi;
    public static  String tabthongtin;
    public static  String tabkynang;
    public static  String tabnhiemvu;
    public static  String tabhethong;
    public static  String tabchucnang;

    /**
     * Holds one multi-line help text rather than an array. Its line breaks are embedded as "\n"
     * characters inside the single string.
     */
    public static  String strhelp;

    public static  String noichuyen;
    public static  String download;
    public static  String dcchimang;
    public static  String dcxuyengiap;
    public static  String mau;
    public static  String khangtatcast;
    public static  String xuyengiap;
    public static  String satthuongbang;
    public static  String phansatthuong;
    public static  String giet;
    public static  String nhat;
    public static  String autoItem;
    public static  String fullInven;
    public static  String helpCapchar;
    public static  String cauhinhthap;
    public static  String naptien;
    public static  String dangdungtocnay;
    public static  String dasohuu;
    public static  String chapnhanketban;
    public static  String hang;
    public static  String chuanhapsdt;
    public static  String chuanhapmk;
    public static  String sdtkhople;
    public static  String emailkhople;
    public static  String kiemtralai;
    public static  String sdt;
    public static  String email;
    public static  String nangcapyeucau;
    public static  String thongbaotuserver;
    public static  String khongganmauvaophimnay;
    public static  String questitem;
    public static  String layra;
    public static  String catvao;
    public static  String nhapsoluongcanlay;
    public static  String nhapsoluongcancat;
    public static  String sellmore;
    public static  String banhetxanh;
    public static  String banhettrang;
    public static  String khongconxanh;
    public static  String khongcontrang;
    public static  String dotrang;
    public static  String doxanh;
    public static  String chiphi;
    public static  String nguyenlieu;
    public static  String tilemayman;
    public static  String hoac;
    public static  String dapdo;
    public static  String hoidapxuluong;
    public static  String hay;
    public static  String setting;
    public static  String bovatphamvao;
    public static  String dapbangxu;
    public static  String chest;
    public static  String namenaptien;
    public static  String trochuyenvoi;
    public static  String noEvent;
    public static  String mevent;
    public static  String loimoikb;
    public static  String moivaoParty;
    public static  String loimoigiaodich;
    public static  String thachdau;
    public static  String loimoithachdau;
    public static  String autoBuff;
    public static  String thongbao;
    public static  String hoichoniconclan;
    public static  String iconclan;
    public static  String contentclan;

    public static  String showAuto;
    public static  String addmemclan;
    public static  String moivaoclan;
    public static  String loimoivaoclan;
    public static  String clan;
    public static  String bieutuong;
    public static  String chuakhauhieu;
    public static  String xinvaoclan;
    public static  String xemdanhsach;
    public static  String gop;
    public static  String nhapsoxumuongop;
    public static  String nhapsoluongmuongop;

    public static  String doiSlogan;
    public static  String doiNoiquy;
    public static  String phonghacap;
    public static  String nhapthongtindoi;
    public static  String slogan;
    public static  String noiquy;
    public static  String thanhvien;
    public static  String chucvu;
    public static  String moiroiclan;
    public static  String roiclan;
    public static  String tabThuLinh;
    public static  String tabBangHoi;
    public static  String chattoanbang;
    public static  String doithongbao;
    public static  String bankhongconclan;
    public static  String soluong;
    public static  String donggopclan;
    public static  String quyxu;
    public static  String quyngoc;
    public static  String hoibatdosat;
    public static  String update;
    public static  String minimap;
    public static  String textkenhthegioi;
    public static  String text2kenhthegioi;
    public static  String kenhthegioi;
    public static  String noidungnhusau;
    public static  String nhapnoidung;
    public static  String chatParty;
    public static  String phi;
    public static  String replace;
    public static  String hoichuyendo;
    public static  String qua;
    public static  String dochuyen;
    public static  String donhan;
    public static  String plusnhanduoc;
    public static  String boitemreplace;
    public static  String nhanban;
    public static  String khongconhiemvu;
    public static  String timeyeucau;
    public static  String taoCanh;
    public static  String hoiTaoCanh;

    public static  String Lvsudung;
    public static  String nangcap;
    public static  String sudungsau;
    public static  String phandon;
    public static  String hoiroiClan;
    public static  String updateData;
    public static  String updateok;
    public static  String hoinangcapcanh;
    public static  String listserver;
    public static  String SetMusic;
    public static  String maychu;
    public static  String tuoi;
    public static  String tancong;
    public static  String choan;
    public static  String lockMap;
    public static  String delMess;
    public static  String khongthedung;
    public static  String about;
    public static  String textabout1;
    public static  String textabout2;
    public static  String nokiaprivacy;
    public static  String thoigianaptrung;
    public static  String aptrung;
    public static  String nhaptaikhoan;
    public static  String choi;
    public static  String moly;
    public static  String startdraw;
    public static  String choitiep;
    public static  String chonlai;
    public static  String hopNguyenLieu;
    public static  String hopThanh;
    public static  String YOUNEED;
    /**
     * These arrays are read by position, so their order is part of their meaning. mhang lists rank
     * numerals from "I" at index 0 to "IV" at index 3, and mChucVuClan lists clan positions from
     * the leader at index 0 down to leaving the guild at index 6.
     */
    public static String mhang[];
    public static String[] mChucVuClan;
    /**
     * story holds the opening narrative as separate paragraphs, two in the constructor, so code
     * can show them one at a time by index.
     */
    public static String story[];
    public static String[] mKynangPet;
    public static String[] mVolume;

    /**
     * textCreateChar holds the four character-creation category headings. mClass holds the four
     * selectable classes. Both are read by position.
     */
    public static String textCreateChar[];
    public static String[] mClass;

    /**
     * The two-dimensional option tables keep one row per sub-choice. A row index picks the
     * sub-choice, and a column index picks the option within that row.
     */
    public static String[][] mCreateChar_HAIR;
    public static String[][] mCreateChar_EYE_FACE;
    public static String[] mKyNang;

    /**
     * mColorPk has ten entries. Index 0 removes the flag, and indexes 1 to 9 name the flag
     * colours. mAuto holds the HP threshold label at index 0 and the MP threshold label at index
     * 1. mUtien holds the two pickup priority orders.
     */
    public static String mColorPk[];
    public static String mAuto[];
    public static String mUtien[];

    /**
     * mAutoItem and mValueAutoItem form a pair. Each of the three labels in mAutoItem is matched
     * by the row of mValueAutoItem at the same index, which lists the settings for that category.
     */
    public static String[] mAutoItem;
    public static String mValueAutoItem[][];
    public static String helpMenu[];
    public static String[] mQuest;

    /**
     * Both tutorial tables are indexed as [stage][step]. mHelp holds the keypad wording, and
     * mHelpPoint holds the touch wording for the same stage and step, so the two must keep
     * identical shapes.
     */
    public static String[][] mHelp;

    public static String[][] mHelpPoint;

    // The static texts are (re)assigned each time an instance is created.
    public T() {
        // Assignments run top to bottom and each stores a literal. Order therefore only matters
        // where the same field is assigned twice, in which case the later line decides the final
        // text.
        taitho = "Efeitos de Eventos (Desativado)";
        antaitho = "Efeitos de Eventos (Ativado)";
        tathieuung = "Efeitos (Ativado)";
        bathieuung = "Efeitos (Desativado)";

        khac = "Outro";
        chonsv = "Selecione a região";
        // Each construction allocates new array objects. Code that kept a reference to an array
        // from an earlier construction still holds the old object; reading the field again gives
        // the new one.
        list_sv2 = new String[]{"Era da Cavalaria", "Cavaleiro e Magia"};
        // Java accepts a trailing comma in an array initializer without adding an element, so
        // list_sv still has exactly three entries. The same holds for the other initializers below
        // that end with a comma.
        list_sv = new String[]{"Era da Cavalaria","Cavaleiro", "Cavaleiro e Magia", };

        thanhcong = "Aprimoramento bem-sucedido";
        thatbai = "Falha no aprimoramento";
        dapnhanh = "Química rápida";
        // members ends in ": " so a name list or count can follow directly on the same line.
        members = "Membro(s): ";

        thoigianconlai = "Tempo restante";

        // This array has 92 entries, so indexes 0 to 91 are valid. Counting from the top, the text
        // "Arena" appears at positions 36, 46 and 87, so a name does not identify a single map.
        // Each "Preparar" entry sits directly before a village name, at positions 53, 55, 57 and
        // 59. Position 81 holds an empty string, and it still occupies its slot: removing it would
        // move "Área comercial" from 82 to 81 and every later name with it.
        mapName = new String[]{
                "Pequena Aldeia",
                "Aldeia do Lobo Branco",
                "Área da mina",
                "Borda da Floresta",
                "Caverna do Fogo",
                "Floresta Fantasia",
                "Abismo",
                "Campo do Lobo",
                "Vale Misterioso",
                "Lago das Memórias",
                "Praia da Terra Vazia",
                "Costa",
                "Abismo de Pedra",
                "Recife",
                "Cemitério de Naufrágios",
                "Pântano",
                "Templo antigo",
                "Caverna do Morcego",
                "Caverna do Lobo Diabólico",
                "Portão do Mar",
                "Deserto",
                "Dunas de Areia",
                "Abismo de Subsidência",
                "Poço da Morte",
                "Cemitério de areia",
                "Floresta Morta",
                "Fluxo Fantasma",
                "Vale da Pedra",
                "Chefe Guardião",
                "Catacumbas do 1º Andar",
                "Catacumbas do 2º andar",
                "Catacumbas do 3º Andar",
                "Catacumbas de monstros",
                "Cidade do Tesouro",
                "Zona oeste",
                "Zona leste",
                "Arena",
                "Floresta das Terras Altas",
                "Estrada perigosa",

                "Penhascos precipitados",
                "Montanha Arco-Íris",
                "O caminho para o céu",
                "Passe selvagem",
                "Estrada para o subsolo",
                "Ponte assombrada",
                "Portão para o Mundo Inferior",
                "Arena",
                "Colina do Cadáver",
                "Encruzilhada da morte",
                "Nova cópia",
                "Jardim",
                "Portão do céu",

                "Portão do Inferno",
                "Preparar","Vila Luz",
                "Preparar","Vila do Vento",
                "Preparar","Aldeia relâmpago",
                "Preparar","Aldeia do fogo",

                "Campo de batalha",
                "Inferno nível 1",
                "Floresta Medusa",
                "Floresta Quimera",
                "Floresta de monstros",
                "A cachoeira toca",
                "Cidade portuária",
                "Zona da costa sul",
                "Zona da costa norte",
                "Área da Cisjordânia",

                "Floresta de ratos",
                "Floresta de flores vermelhas",
                "Golfo Caribenho",
                "Labirinto",
                "Labirinto do 1º andar",
                "Labirinto do 2º andar",
                "Labirinto do 3º andar",
                "Labirinto nível 4",
                "Labirinto do último andar",
                "Concorrência",

                "",

                "Área comercial",
                "Porta leste",
                "Porta oeste",
                "Porta sul",
                "Porta norte",
                "Arena",

                "Mapa 88",
                "Mapa 89",
                "Mapa 90",
                "Mapa 91",
        };
        hetlannap = "Você ficou sem recargas para o dia";
        hide = "Esconder";
        hidefull = "Esconda tudo";
        // hiennguoichoi and annguoichoi are the show and hide actions. hoihienguoichoi and
        // hoiannguoichoi are their matching confirmation questions, so changing one action's
        // wording usually means revisiting its question as well.
        hiennguoichoi = "Mostrar jogadores";
        hoihienguoichoi = "Você quer mostrar a outros jogadores";
        hoiannguoichoi = "Você quer se esconder de outros jogadores";
        annguoichoi = "Ocultar jogadores";
        trangbi1 = "Equipamento I";
        trangbi2 = "Equipamento II";
        quaylai = "Voltar";
        hoprac = "Criar";
        bonguyenlieu = "Você acabou de colocar os ingredientes e eu monto";

        // There are exactly seven labels, at indexes 0 to 6. The trailing comma after the last one
        // does not create an eighth entry.
        info_Quayso = new String[]{
                "Tempo de espera restante: ",
                "Total atual: ",
                "Taxa de vitórias: ",
                "Número total de participantes: ",
                "Vencedor recente: ",
                "Quantidade vencedora: ",
                "Valor da aposta: ",
        };
        // This text is a question offering to stop selling, so it is shown where the answer can be
        // yes or no.
        can_not_move = "Você não pode se movimentar enquanto vende, quer parar de vender?";
        nhapSlogan = "Digite o nome da loja";
        hoanthanh = "Completo";
        nhapsai = "Se você digitou incorretamente, digite novamente";
        // hoidaugia ends with ": " so the item being offered can be appended to form the full
        // question. nhapgiaban is the separate prompt for the price.
        hoidaugia = "Você quer vender: ";
        nhapgiaban = "Insira o preço de venda";
        daugia = "Vender";

        gianHang = "Loja";
        NghiBan = "Promoção de férias";

        numberHotLine = "";
        HotLine = "";
        // Ends with ": " so the remaining time can follow it on the same line.
        TimeThachDau = "O desafio começa depois de: ";
        chuaboduclo = "Coloque seus amuletos e itens místicos e eu abrirei um buraco para você.";
        DucLo = "Fazer Furo";
        muaNhieu = "Compre mais";
        bongoc = "Por favor, coloque suas pérolas e eu as combinarei para você";
        hopngoc = "Combinar Jóia";
        hetNgoc = "Sua família está sem joias assim, saia e lute contra monstros para coletá-las e trazê-las de volta aqui para mim";
        khongbothem = "Não é possível adicionar mais";
        chuaboitem = "Por favor, coloque suas armas e joias e eu as colocarei para você.";
        bovao = "Coloque-o";
        khamNgoc = "Kham Ngoc";
        khongcongua = "Você não tem uma montaria em seu inventário.";
        Logifail = "A conexão falhou, verifique a conexão novamente.";
        // The prefix ends with a single space, so appending a tip gives "Pontas: " followed
        // directly by the tip's text.
        Tips = "Pontas: ";
        // This list has 13 tips, at indexes 0 to 12. A tip picked by index, for example at random,
        // must be drawn from that range, and adding a tip raises the upper bound by one.
        mTips = new String[]{
                "Pressionar e segurar o botão de bate-papo por 2 segundos ativará o quadro de bate-papo rápido.",
                "As caixas da sorte aparecem a cada hora em mapas aleatórios.",
                "Uma guilda pode ocupar muitas minas de recursos.",
                "Caçar monstros e desafiá-los aumentará seus pontos de reputação.",
                "Os pontos de fama diminuem se o cavaleiro ficar inativo por um tempo.",
                "Concluir a masmorra pode ganhar ovos de estimação.",
                "Registre-se no campo de batalha com o Sr. Ballard na Caverna do Fogo.",
                "Chefe irá reaparecer 8 horas após ser espancado até a morte.",
                "Itens de aprimoramento darão Ossos aleatoriamente.",
                "O Fantasma aparecerá depois que o cavaleiro atingir o nível 20.",
                "A saúde pode ser restaurada ficando parado ou consumindo alimentos.",
                "Os cavaleiros Bronze Tyche poderão entrar na zona de duas horas gratuitamente.",
                "Na zona de 2 horas, a taxa de obtenção de itens e experiência será maior do que em outras zonas.",
        };

        // This list has 18 quick-chat lines, at indexes 0 to 17, and the trailing comma does not
        // add an entry. Any code that maps keys or slots onto positions here depends on this
        // order.
        mQuickChat = new String[]{
                "muahahaha!!!",
                "Espere um minuto!",
                "Então galinha!",
                "Tão profissional!",
                "Tão lento!",
                "Festa?",
                "Foco dos irmãos",
                "Vamos lá pessoal!",
                "Vamos ocupar a mina, pessoal",
                "Caça ao chefe, pessoal!",
                "Quem se atreve a me matar!",
                "Está tão lotado",
                "PK, aquele cara?",
                "Quem vai me deixar entrar na gangue!",
                "A guilda recruta membros online!",
                "Vá dormir",
                "É perigoso, corra rápido!!!",
                "Me ajude AJUDAR!!",
        };
        TchangSv = "Você acabou de mudar para o Vietnam Server, use outra conta para fazer login";
        TuseNgua = "Montagens";
        // TisNguaNau, textXuongNgua and textHoiXuongNgua belong together: a prompt to dismount
        // before attacking, the dismount action label, and the confirmation question that warns
        // the mount will be lost.
        TisNguaNau = "Desça para atacar!";
        speedUp = "Acelerar";
        textXuongNgua = "Descer da Montaria";
        textHoiXuongNgua = "A montaria se perderá ao desmontar. Quer desmontar?";

        infoArena = "Informações do campo de batalha: ";
        backBattlefield = "Junte-se aos seguintes campos de batalha: ";
        // yes and no are the generic answer labels. Other fields that need the same words keep
        // their own copies, so changing these two does not change them.
        yes = "Sim";
        no = "Não";
        // These four labels cover the account start choices: create an account, continue, log in,
        // and switch account.
        choimoi ="Criar Conta";
        choi_daco_TK = "Continuar";
        daco_TK = "Entrar";
        doi_TK_khac = "Alterar conta";
        // minutes holds the singular form "minuto", so the text does not change with the number
        // placed next to it.
        minutes = "minuto";
        changeScrennSmall = "Tela Pequena";
        normalScreen = "Tela Grande";
        changeSizeScreen = "Quer sair do jogo para mudar a tela?";
        del = "Excluir";
        username = "Conta";
        password = "Senha";
        login = "Conecte-se";
        menu = "Menu";
        select = "Selecione";
        close = "Fechar";
        waitLogin = "Fazendo login, aguarde.";
        nulluserpass = "Por favor digite seu nome e senha.";
        next = "Próximo";
        server = "Servidor";
        create = "Criar";
        // level and Lv are both assigned here with different endings. The choice between them
        // decides whether a colon appears before the number.
        level = "Nível: ";
        Lv = "Nível ";
        namePlayer = "Nome do personagem";
        nameMin6char = "O nome do personagem deve ter mais de 5 caracteres.";
        back = "Voltar";
        remember = "Lembrar senha";
        hotKey = "Atalhos";
        congdiem = "Adicionar pontos";
        phim = "Chaves";
        giaotiep = "Comunicar";
        createChar = "Novo Personagem";
        buy = "Comprar";
        // Both point labels end in ": " so the remaining point count can be appended directly.
        diemtiemnang = "Pontos potenciais: ";
        diemkynang = "Pontos de habilidade: ";
        nhanvat = "Figura: ";
        mainQuest = "Principais tarefas: ";
        subQuest = "Missões secundárias: ";
        viewMap = "Mapa";
        nhan = "Receber";
        tra = "Completo";
        cancel = "Cancelar";
        quest = "Missão";
        chat = "Bate-papo";
        noMessage = "Você não tem mensagens";
        delTabChat ="Fechar esta guia";
        read = "Ler";
        view = "Ver";
        change = "Mudar";
        equip = "Equipamento";
        setPoint = "Adicionar pontos";
        cong = "Adicionar";
        danglaydulieu = "Recuperando dados";
        hoihuyQuest = "Quer cancelar a missão?";
        // hoiBuy ends with a space and no question mark. Appending an item name gives "Você quer
        // comprar " followed by the name, and any closing punctuation has to come from what is
        // appended.
        hoiBuy = "Você quer comprar ";
        pleaseWait = "Por favor, aguarde.";
        leftRing = "Anel esquerdo";
        rightRing = "Anel direito";
        // Like hoiBuy, this question stops at a trailing space so the item name follows it
        // directly.
        hoiDelItem = "Você quer soltar ";
        // Ends with ": " so the quantity can follow on the same line.
        nhapsoluongcanmua = "Insira a quantidade a comprar: ";
        khongcovatphanphuhop = "o inventário não possui itens adequados.";
        cong1diem = "Você quer marcar 1 ponto de entrada";
        // Ends with "em " so a stat name can be appended. For example, appending "Força" gives
        // "Digite o número de pontos que deseja adicionar em Força".
        nhapsodiem = "Digite o número de pontos que deseja adicionar em ";
        nhohonhoacbang = "(menor ou igual a ";
        cong1kynang = "Você quer colocar 1 ponto na habilidade";
        setKey = "Atribuir Tecla";
        nhatdcvatpham = "Pegue itens";
        farfocus = "O alvo está muito longe";
        party = "Grupo";
        noParty = "Você não tem um grupo.";
        invite = "Adicione mais";
        mainLeave = "Sair do grupo";
        leave = "Sair do Grupo";
        mainCancle = "Desfazer grupo";
        addFriend = "Adicionar Amigo";
        nullParty = "Não há equipes por perto";
        gianhap = "Entrar";
        lapnhom = "Criar Grupo";
        khacclass = "Você não pode usar itens de outras escolas.";
        listParty = "Lista de Grupo";
        buySell = "Troca";
        khoa = "Trancar";
        // The limit of 9 items appears only inside this message. The text does not enforce
        // anything, so the number here and any limit applied elsewhere can drift apart if only one
        // is edited.
        fullBuySell = "Cada transação tem no máximo 9 itens.";
        kynangchuass = "Habilidades não prontas";
        price = "Preço";
        deleteFriend = "Deseja remover este jogador da lista?";
        // beginChat and trochuyenvoi, assigned further down, hold the same text "Conversar com "
        // but are separate fields, so editing one does not change the other.
        beginChat = "Conversar com ";
        listFriend = "Lista de Amigos";
        nullFriend = "Vamos conhecer mais pessoas.";
        hoivaonhom = "Você quer se juntar ao grupo ";
        hoilapnhom = "Você quer formar um grupo?";
        item = "Unid";
        dungitem = "Quer usar este item?";
        use = "Usar";
        underlevel = "O nível não é suficiente.";
        chuahoc = "Ainda não aprendi essa habilidade.";
        yeucau = "Necessário ";
        // This first text for nangluong does not survive construction. The same field is assigned
        // again further down with "Mana: ", and only that later value remains once the constructor
        // returns.
        nangluong = "Custo de MP: ";
        // These skill-detail labels each end in ": " so a number or description can follow on the
        // same line.
        delay = "Tempo de Recarga: ";
        timebuff = "Tempo de suporte: ";
        hieuung = "Efeito: ";
        timehieuung = "Duração: ";
        tanghpdung = "Aumentar vida em: ";
        tangmpdung = "Aumentar a mana em: ";
        phamvi = "Escopo: ";
        phamvilan = "Área do Efeito: ";
        somuctieu = "Número de alvos: ";
        // The scope words are short fragments meant to follow one of the scope labels above. Apart
        // from trongdoi, they are lowercase, so they read as the continuation of a sentence.
        banthan = "auto";
        moinguoi = "todo mundo";
        trongdoi = "Grupo";
        kethu = "concorrente";
        buff = "Buff";
        active = "Ataque";
        passive = "Passiva";
        kynang = "Habilidade ";
        velang = "Voltar";
        muonvelang = "Você quer voltar para a aldeia para se curar?";
        sell = "Vender";
        hoisell = "Você quer vender";
        LVyeucau = "Nível necessário: ";
        // Starts with a space so the requesting player's name can be placed directly in front. For
        // example, a name X gives "X quero fazer amigos. Você aceita?".
        yeucauketban = " quero fazer amigos. Você aceita?";
        chapnhan = "Aceitar";
        tuchoi = "Recusar";
        myseft = "Equipamento - Personagem";
        info = "Informação";
        trochuyen = "Bate-papo";
        moiParty = "Convidar para o Grupo";
        vucbo = "Soltar";
        coin = "Ouro";
        gem = "gemas";
        hoithoat = "Você quer sair do jogo";
        exit = "Sair";
        dangdangnhap = "Conectando-se ao servidor. Por favor, aguarde.";
        hoiFrist = "Você já jogou e teve uma conta no Knight Online antes?";
        oldPlayer = "Já tenho";
        newPlayer = "Ainda não";
        register = "Cadastre-se";
        help = "Ajuda";
        clearData = "Excluir dados";
        lienhe = "Deseja recuperar (ou alterar) sua senha?";
        dacotaikhoan = "Já tem uma conta";
        dagoidangky = "As informações cadastrais foram enviadas. Aguarde a confirmação.";
        quenpass = "Esqueceu sua senha";
        thulai = "O processamento está demorando muito. Tente novamente.";
        texthelpRegister = "Digite seu número de celular ou e-mail e escolha uma senha para se cadastrar";
        lostMana = "Não há energia suficiente.";
        capdochuadu = "Seu nível não é suficiente";
        // Starts with ". " and ends with ":", so it both closes the sentence before it and
        // introduces the list that follows.
        nhandc = ". Você receberá:";
        // Starts and ends with a space so it can sit between a point count and a stat name without
        // the pieces running together.
        diemcongvao = " pontos adicionados em ";
        hoisinh = "Reviver";
        newParty = "Criar Grupo";
        oso = "Tecla de Atalho ";
        // Starts with a space so the inviter's name can be placed in front of it, in the same way
        // as yeucauketban.
        loimoiParty = " quero convidar você para o grupo. Você aceita?";
        moikhoinhom = "Você foi convidado do grupo.";
        giaitannhom = "O grupo foi dissolvido.";
        roikhoinhom = "Você saiu do grupo.";
        vuataonhom = "Seu grupo acabou de ser criado com sucesso.";
        disconnect = "Você perdeu a conexão com o servidor.";
        hoigiaodich = "quero convidá-lo para negociar. Você concorda?";
        // Starts with a space for the challenger's name and ends with "é " so the bet level can be
        // appended. The whole message is built from three parts joined in that order.
        hoithachdau = " enviou-lhe um convite de desafio. O nível de aposta é ";
        huygiaodich = "Sua transação foi cancelada.";
        khongthegiaodich = "Você não pode trocar itens de missão";
        chuyentien = "Transferir dinheiro";
        // The 10 million cap appears only inside this prompt's wording; the text itself checks
        // nothing.
        nhapsotien = "Insira o valor que deseja negociar (menos de 10 milhões).";
        xacnhan = "Confirmar";
        giaodichthanhcong = "Transação concluída.";
        giatrinhapsai = "O valor de entrada é maior do que o valor que você possui atualmente.";
        banmuongiaodich = "Você verificou com atenção e deseja negociar?";
        xincho = "Por favor, aguarde";
        setPk = "Usar Bandeira";
        dosat = "assassino";
        // on and off each end with a space after the closing parenthesis so a setting name can
        // follow, giving for example "(Ativar) " followed by the option's label.
        on = "(Ativar) ";
        off = "(Desativar) ";
        hut = "Esquiva";
        voigia = "Com preço ";
        la = "Ser";
        tinden = "Global";
        khongthecong = "Seu número máximo de pontos de bônus é";
        changeArea = "Alterar área";
        Area = "Área";
        nhapsdt = "Digite o número de telefone, e-mail";
        trora = "Fechar bate-papo";
        tinnhan = "Mensagem";
        friend = "Amigo";
        logout = "sair";
        autoHP = "Poções Automático";
        auto = "Automático";
        autoFire = "Ataque Automático";
        timduongtoilang = "Tenho que encontrar rapidamente a vila do lobo branco, como minha mãe disse.";
        again = "Tentar novamente";
        nhanNv = "Obter NV";
        traNv = "Pagar NV";
        tacdunglen = "Efeito em";
        mucdohoanthanh = "Nível de conclusão ";
        khongthetraodoi = "Este item não pode ser trocado";
        xinchogiaodich = "por favor, aguarde";
        xacnhangiaodich = "confirmação de transação";
        chuyensang = "Trocar";
        keypad = "teclado";
        touch = "tocar";
        Ring = "Anel";
        menuChinh = "MENU";
        chucnang = "Função";
        khuvuc = "Área";
        chimang = "Crítico: ";
        tatcasatthuong = "Todos os danos: ";
        satthuongvatly = "Dano físico: ";
        satthuonglua = "Dano de fogo: ";
        satthuongdoc = "Dano de veneno: ";
        satthuongdien = "Dano elétrico: ";
        nedon = "Evite ataques: ";
        phongthu = "Defesa: ";
        // A single long question that names the answer choices (Continuar and Cancelar) in its own
        // text. If those button labels change, this wording must be updated separately.
        hoihelp = "Você quer fazer um tutorial para novos jogadores? Selecione Continuar se desejar, Cancelar se não. Você também pode desligar o guia acessando menu - funções - desligar o guia";
        endHelp = "Desative as instruções";
        dangketnoilai = "Reconectando. Por favor, aguarde.";
        vetruoc = "Sobre a página";
        toitruoc = "Ir para a página";
        listnull = "Não há ninguém na lista.";
        suckhoe = "Sk: ";
        yeusuckhoe = "Não é saudável o suficiente";
        tabhanhtrang = "Inventário";
        tabtrangbi = "Equipamento";
        tabthongtin = "Atributos";
        tabkynang = "Habilidade ";
        tabnhiemvu = "Missão";
        tabhethong = "Estabelecer";
        tabchucnang = "Função";

        // These literals are joined with + into one compile-time constant. Each of the first 14
        // pieces ends in "\n" and the last does not, so the finished text has 15 lines with no
        // trailing line break.
        strhelp = "-Pressionar tecla\n" +
                "  + Use as teclas de navegação ou 2,4,6,8 para mover.\n" +
                "  + Teclas 5 (ou tecla do meio), 1, 3, 7, 9 para usar movimentos especiais e bombear sangue e energia.\n" +
                "  + Tecla * para abrir o quadro de bate-papo, tecla 0 para alternar as guias e usar movimentos especiais.\n" +
                "-NPCs\n" +
                "  +Lisa e Emma: Vendem sangue, energia e restauram a resistência.\n" +
                "  +Doubar e Alisama: Venda de equipamentos como camisas, calças, luvas...\n" +
                "  +Aman e Amin: seu inventário estará muito seguro com eles.\n" +
                "  +Martelo e olho roxo: Venda armas.\n" +
                "  + Pedra de teletransporte: ajuda você a viajar entre áreas.\n" +
                "  +Zulu: o mago que te ajuda a mudar o penteado e também é quem atribui as tarefas diárias.\n" +
                "  +Mage: é a pessoa que vende materiais e também ajuda a aprimorar equipamentos.\n" +
                "  +Zoro e Benjamin: irão ajudá-lo a criar uma Guilda, e os itens da Guilda também são vendidos a partir deles.\n" +
                "  +Vice Comandante: é a pessoa que te encaminha até os Vice Líderes.\n" +
                "  +Asas de fada: irão ajudá-lo a obter asas poderosas e muito bonitas.";

        noichuyen = "Falar";
        download = "Carregar";
        dcchimang = "fatal";
        dcxuyengiap = "piercing de armadura";
        mau = "Vida: ";
        khangtatcast = "Resistência a todos os danos: ";
        xuyengiap = "Penetração de armadura: ";
        // This second assignment to nangluong replaces "Custo de MP: " from earlier in the
        // constructor, so "Mana: " is the text every reader sees after construction.
        nangluong = "Mana: ";
        satthuongbang = "Dano de gelo: ";
        phansatthuong = "Reflexão de dano: ";
        giet = "Matar";
        nhat = "Escolhido";
        autoItem = "Pegar Itens Automático";
        fullInven = "Bagagem cheia";
        helpCapchar = "Por favor, pressione as letras de dica corretas para destruir o fantasma!";
        cauhinhthap = "perfil discreto";
        naptien = "Carregar";
        dangdungtocnay = "Você está usando este conjunto de cabelo.";
        dasohuu = "Já possuído";
        chapnhanketban = "aceitou o pedido de amizade.";
        hang = "Rank";
        chuanhapsdt = "Você não digitou seu e-mail ou número de celular.";
        chuanhapmk = "Você não digitou uma senha";
        sdtkhople = "Número de celular inválido. Por favor insira o formulário 0912345678 ou 84918765432";
        emailkhople = "E-mail inválido. Por favor, insira o formulário tencuaban@yahoo.com ou tencuaban@gmail.com";
        kiemtralai = "Verifique corretamente para que você possa recuperar sua conta caso esqueça sua senha.";
        sdt = "Número de telemóvel: ";
        email = "Endereço de email: ";
        nangcapyeucau = "Atualização necessária: Nível ";
        thongbaotuserver = "Notificação do servidor";
        khongganmauvaophimnay = "Os itens não podem ser atribuídos a esta chave.";
        questitem = "Itens de missão";
        layra = "Tire isso";
        catvao = "Coloque-o";
        nhapsoluongcanlay = "Digite a quantidade a retirar: ";
        nhapsoluongcancat = "Insira a quantidade a armazenar: ";
        sellmore = "Venda muito";
        // banhetxanh and banhettrang are the sold-out messages for the two colour tiers.
        // khongconxanh and khongcontrang are the matching empty-inventory notices, kept as
        // separate fields.
        banhetxanh = "Esgotado os itens Azuis +0";
        banhettrang = "Esgotado todos os itens brancos +0";
        khongconxanh = "Não há mais itens Azuis no inventário.";
        khongcontrang = "Não há mais itens brancos no inventário.";
        // dotrang and doxanh end with a period, so they are sentence endings rather than labels.
        dotrang = "brancos.";
        doxanh = "roupas Azuis.";
        chiphi = "Custo: ";
        nguyenlieu = "Ingrediente: ";
        tilemayman = "Taxa de Sucesso: ";
        // Has a space on both sides so it can join two other pieces of text with " ou " between
        // them.
        hoac = " ou ";
        dapdo = "Aprimoramento";
        hoidapxuluong = "Você deseja aprimorar seu equipamento com";
        hay = "feno";
        setting = "Contexto";
        bovatphamvao = "Coloque o equipamento que deseja aprimorar, eu te ajudo.";
        dapbangxu = "Quero aprimorar este equipamento";
        chest = "Baú do tesouro";
        namenaptien = "Depositar dinheiro";
        trochuyenvoi = "Conversar com ";
        noEvent = "Lista vazia";
        mevent = "Menu";
        loimoikb = "Pedido de amizade.";
        moivaoParty = "Convidamos você a participar do grupo.";
        loimoigiaodich = "Nós convidamos você a negociar.";
        thachdau = "Desafio (PvP)";
        loimoithachdau = "Convite ao desafio.";
        autoBuff = "Buff Automático";
        thongbao = "Notificação";
        hoichoniconclan = "Quer escolher este símbolo para o seu clã?";
        iconclan = "Símbolo do clã";
        contentclan = "Símbolo específico do clã.";

        showAuto = "Mostrar Informações";
        addmemclan = "Convidar para Guilda";
        // Starts with a space so the inviter's name goes directly in front, the same pattern as
        // the party and friend invitations.
        moivaoclan = " gostaria de convidá-lo para entrar na guilda.";
        loimoivaoclan = "Convite para Guilda.";
        clan = "Guilda";
        bieutuong = "Ícone: ";
        chuakhauhieu = "nenhum slogan ainda.";
        xinvaoclan = "Por favor, junte-se à Associação";
        xemdanhsach = "Lista de Membros";
        gop = "Contribuir ";
        nhapsoxumuongop = "Insira a quantidade de ouro com a qual deseja contribuir para a Guilda.";
        nhapsoluongmuongop = "Insira o número de joias com as quais deseja contribuir para a Guilda.";

        doiSlogan = "Mudar slogan";
        doiNoiquy = "Mude as regras";
        phonghacap = "Promover/Rebaixar";
        nhapthongtindoi = "Por favor, insira as informações que deseja alterar.";
        slogan = "Slogan";
        noiquy = "Regras";
        thanhvien = "Membro";
        chucvu = "Posição: ";
        moiroiclan = "Expulsar da Guilda";
        roiclan = "Sair da Guilda";
        tabThuLinh = "Líder";
        tabBangHoi = "Guilda";
        chattoanbang = "Bate-papo";
        doithongbao = "Notificação de alteração";
        bankhongconclan = "Você não está mais na guilda.";
        soluong = "Quantidade: ";
        donggopclan ="Informção de Contribuição";
        quyxu = "Ouro: ";
        quyngoc = "Gemas: ";
        hoibatdosat = "Quer ativar o modo Massacre(PK)?";
        update = "Atualizar";
        minimap = "Mapa pequeno";
        textkenhthegioi = "Bate-papo (Global)";
        text2kenhthegioi = "Sistema: ";
        // kenhthegioi ends with a space and noidungnhusau starts with one. Joined in that order
        // they read as one question, and the text to be sent follows the final ": ".
        kenhthegioi = "Você quer enviar a mensagem no Bate-papo (Global) ";
        noidungnhusau =" com o seguinte conteúdo: ";
        nhapnoidung = "Insira o conteúdo";
        chatParty = "Bate-papo em Grupo";
        phi = "Taxa ";
        replace = "Transformação";
        hoichuyendo = "Você deseja atualizar para o aprimoramento magnético?";
        qua = "através de";
        dochuyen = "Itens de envio: ";
        donhan = "Destinatário: ";
        plusnhanduoc = "Resultados da transformação: ";
        boitemreplace = "Coloque os 2 itens que deseja trocar e aprimorar. Deixe o resto comigo.";
        nhanban = "clone";
        khongconhiemvu = "Não há missões";
        timeyeucau = "Tempo de concessão: ";
        taoCanh = "Criar Asa";
        hoiTaoCanh = "Knight quer criar";

        Lvsudung = "Nível necessário ";
        nangcap = "Atualizar";
        sudungsau = "Usar mais tarde";
        phandon = "Contra-ataque";
        hoiroiClan = "Você quer sair da Guilda?";
        updateData = "Atualizando dados, aguarde!";
        updateok = "Novos dados foram atualizados.";
        hoinangcapcanh = "O cavaleiro quer atualizar?";
        listserver = "Selecione Servidor";
        SetMusic = "Som";
        maychu = "Servidor";
        tuoi = "Idade: ";
        tancong = "Dano: ";
        choan = "Alimentar";
        lockMap = "A função de mapa está temporariamente bloqueada.";
        delMess = "Excluir evento";
        khongthedung = "Não pode ser usado.";
        about = "Introduzir";
        // Ends with a line break followed by "Versão: ", so a version value appended to this
        // string appears on a second line.
        textabout1 = "Knight Age OTME\nVersão: ";
        textabout2 = "Equipe ©2024\nPara obter ajuda: https://suporte.example";
        nokiaprivacy = "Cláusula";
        thoigianaptrung = "Tempo de incubação";
        aptrung = "Chocar";
        nhaptaikhoan = "Insira a conta (se aplicável)";
        choi = "Jogar";
        moly = "Abrir Copo";
        startdraw = "Começar";
        choitiep = "Continuar";
        chonlai = "Selecione novamente";
        hopNguyenLieu = "Coloque 5 ingredientes do mesmo tipo e nível e nós ajudaremos.";
        hopThanh = "Componente";
        YOUNEED = "Você precisa ter";
        // Four rank numerals, "I" to "IV", at indexes 0 to 3. A rank outside that range has no
        // text.
        mhang = new String[]{"I", "II", "III", "IV"};
        // Seven clan positions ordered from the leader at index 0 to "Sair da guilda" at index 6.
        // A position number read from elsewhere must fall within 0 to 6.
        mChucVuClan = new String[]{"Líder", "Braço Direito", "Herdeiro", "Desafiante", "Explorador", "Novato", "Sair da guilda"};
        mChucVuClan = new String[]{"Líder", "Braço Direito", "Herdeiro", "Desafiante", "Explorador", "Novato", "Sair da guilda"};
        // Two paragraphs, one per entry, so each can be shown on its own by index.
        story = new String[]{
                "Há mais de 500 anos, quando eclodiu a guerra entre os Reinos Superior e Inferior, o povo não teve um dia de paz. Eles sempre têm que viver em estado de ansiedade, não só por causa da guerra, mas também por histórias sobre o aparecimento de muitos monstros ressuscitando dos mortos.",
                "Por isso surgiram os Cavaleiros da liberdade com a missão de mudar o mundo, começou a era dos Cavaleiros."
        };
        // mKynangPet and mKyNang, assigned below, hold the same four stat names in the same order
        // but are separate arrays, so each must be edited on its own.
        mKynangPet = new String[]{"Força", "Destreza", "Vitalidade", "Inteligência"};
        // Two volume labels: background music at index 0 and effects at index 1.
        mVolume = new String[]{"Música de fundo: ", "Efeito: "};

        // textCreateChar has four headings and mClass four classes. They are separate lists of the
        // same length, not pairs, so an index into one says nothing about the other.
        textCreateChar = new String[]{"Escola", "Cabelo", "Olho", "Cabeça"};
        mClass = new String[]{"Guerreiro", "Assassino", "Mago", "Artilheiro"};

        // Row 0 holds the two hair colours and row 1 the two hair lengths, so a choice is
        // addressed as [row][option], for example [1][0] for "Longo".
        mCreateChar_HAIR = new String[][]{{"Amarelo", "Marrom"}, {"Longo", "Curto"}};
        // Row 0 has four entries in which "Preto" and "Azul" each appear twice, at 0 and 2 and at
        // 1 and 3. Options must therefore be identified by index, not by text. Row 1 has two face
        // types.
        mCreateChar_EYE_FACE = new String[][]{{"Preto", "Azul", "Preto", "Azul"}, {"Normal", "Elfo"}};
        mKyNang = new String[]{"Força", "Destreza", "Vitalidade", "Inteligência"};

        // Ten entries: index 0 removes the flag, and indexes 1 to 9 are colours. A colour count
        // taken from this array includes the removal entry.
        mColorPk = new String[]{"Remover Bandeira", "Vermelho", "Azul", "Azul (Escuro)", "Roxa", "Ouro", "Câmera", "Rosa", "Azul (Claro)", "Preto"};
        // The two labels each end with two spaces ahead of the threshold value. Index 0 is HP and
        // index 1 is MP.
        mAuto = new String[]{"Usar HP quando estiver abaixo:  ", "Usar MP quando estiver abaixo:  "};
        // Two orderings, ascending at index 0 and descending at index 1.
        mUtien = new String[]{"Prioridade: <Pequeno para Grande>", "Prioridade: <Grande para Pequeno>"};

        // Three category labels, each ending in ": " so the current setting from the matching row
        // of mValueAutoItem can follow.
        mAutoItem = new String[]{"Item: ", "Poções HP, MP: ", "Ouro: "};
        // Rows hold 6, 4 and 2 settings respectively, and each row ends with "Não Pegar". The
        // largest valid setting index is therefore 5, 3 and 1, and a value saved for one category
        // is only meaningful in that category's row.
        mValueAutoItem = new String[][]{{"Pegar Tudo", "Pegar Itens Azul ou Acima", "Pegar Itens Amarelo ou Acima", "Pegar Itens Roxo ou Acima", "Pegar Itens Laranja", "Não Pegar"}, {"Pegar Tudo", "Pegar apenas HP", "Pegar apenas MP", "Não Pegar"}, {"Pegar", "Não Pegar"}};
        // A single-entry array, so index 0 is its only valid index.
        helpMenu = new String[]{"selecione aqui"};
        // Quest state texts: index 0 is in progress and index 1 is done.
        mQuest = new String[]{"Em processamento", "Concluído"};

        // Ten stages, with 5, 10, 13, 9, 10, 8, 3, 10, 11 and 8 steps. mHelpPoint must keep the
        // same stage count and the same step count per stage, because a step index valid here is
        // also used there.
        mHelp = new String[][]{
                {
                        "Bem vindo ao mundo dos cavaleiros",
                        "A seguir está um guia para novos jogadores",
                        "Use a tecla 2 para subir, 8 para descer, 4 para esquerda e 6 para direita.",
                        "Você também pode usar as teclas de navegação para se mover como quiser",
                        "Agora vá para a posição amarela na tela"
                },

                {
                        "Muito bom, em seguida use a tecla 5 ou a tecla select para lutar contra um monstro.",
                        "A seta acima é o sinal de que você está mirando naquele monstro",
                        "",
                        "Matar um monstro é fácil, certo? Ao lutar contra monstros, você receberá uma certa quantidade de pontos de experiência.",
                        "Você também pode pegar itens. Agora vamos tentar lutar contra alguns monstros para testar.",
                        "",
                        "Os itens que você pegar serão armazenados em seu inventário",
                        "Vamos entrar em nosso inventário e ver o que temos lá",
                        "Para ir até lá, pressione a tecla de seleção esquerda",
                        "Clique à esquerda para entrar no inventário."
                },

                {
                        "Este é o inventário onde tudo é guardado para você",
                        "Atualmente você tem algumas poções de saúde, energia e até uma poção.",
                        "Tente usar uma poção de saúde movendo o quadro de seleção branco para a poção de saúde",
                        "Pressione a tecla de seleção esquerda e selecione o item a ser usado",
                        "Pressione a tecla selecionar e selecione usar",
                        "Muito bom, além disso você também pode usar poções de saúde e energia de outra forma",
                        "Isso é para anexá-los a atalhos para operações rápidas",
                        "Mova a caixa de seleção para a poção de saúde novamente e clique em selecionar.",
                        "Desta vez, escolha uma atribuição de tecla e escolha a tecla que achar mais conveniente.",
                        "Pressione a tecla de seleção e selecione a atribuição da tecla",
                        "Pressione a tecla de seleção e selecione a atribuição da tecla",
                        "O mesmo vale para o uso de energia.",
                        "Tente usá-lo e anexe chaves quando necessário."
                },

                {
                        "Em seu inventário também há mais 1 item",
                        "Além dos efeitos de embelezamento, este item também ajuda você a ficar mais forte",
                        "Carregá-lo é semelhante a usar sangue",
                        "Agora tente colocá-lo",
                        "Pressione a tecla select e selecione o item a ser usado",
                        "É simples, não é?",
                        "Todos os itens que você tiver em seu corpo aparecerão em Equipamentos",
                        "E este é o seu equipamento, selecione-o para ver o que temos",
                        "Mova a caixa de seleção aqui"
                },

                {
                        "Esta é a seção Equipamento que ajuda você a saber o que você tem consigo",
                        "A parte esquerda exibe seu personagem e informações de saúde, pontos pk",
                        "À direita estão informações sobre dano, defesa e% de resistência que você possui atualmente",
                        "E abaixo estão os itens que você tem atualmente com você",
                        "Quando você tem um item em seu inventário e deseja usá-lo",
                        "Você também pode ir aqui e selecionar o local correspondente correto e optar por alterar",
                        "Além disso, também ajuda a comparar quando há muitos itens do mesmo tipo",
                        "Experimente esta função ao pegar alguns itens",
                        "Agora vamos voltar para continuar a aventura",
                        "Pressione a tecla de seleção direita para sair"
                },

                {
                        "",
                        "Este é um pequeno mapa que ajuda você a ter uma perspectiva maior da área em que está.",
                        "Preste atenção no flash amarelo no mapa, que é para onde você precisa ir",
                        "Informações sobre sua saúde, energia e nível estão aqui.",
                        "Ao selecionar uma determinada meta, as informações da meta aparecerão aqui.",
                        "Se você quiser alterar o alvo, basta pressionar a tecla de seleção direita.",
                        "Se você tiver até 2 barras de habilidade, use a tecla 0 para alterá-las",
                        "A tecla * é usada para conversar e a tecla # irá ajudá-lo a abrir seu evento."
                },

                {
                        "Você acabou de subir de nível 1 e haverá muitas coisas legais quando você subir de nível que você precisa saber",
                        "Agora vamos para Inventário – Personagens.",
                        "Clique à esquerda para entrar no inventário"
                },

                {
                        "Esta é a seção Informações que fornece tudo sobre suas estatísticas",
                        "Estas são 4 categorias: Força, Destreza, Resistência e Espiritualidade.",
                        "Cada vez que você sobe de nível, 1 ponto será adicionado a cada item",
                        "Além disso, você terá 5 pontos para somar, e onde somar, certo ou errado, fica a seu critério.",
                        "A seção abaixo contém todas as informações sobre o seu índice",
                        "Agora vamos tentar adicionar alguns pontos ao Health para ver a mudança.",
                        "Role aqui e clique em selecionar",
                        "Muito bom, suas estatísticas aumentaram um pouco.",
                        "Quando você sobe de nível, suas habilidades também melhoram, vamos dar uma olhada.",
                        "Mova a caixa de seleção aqui"
                },

                {
                        "Esta é a seção Habilidades, que mostra todos os movimentos que você pode aprender.",
                        "As linhas à esquerda são habilidades de Física",
                        "Quando você quiser informações sobre essa habilidade, basta selecioná-la.",
                        "À direita estão as habilidades mágicas.",
                        "Cada vez que você subir de nível, você terá 1 ponto de habilidade para adicionar",
                        "E onde adicionar pontos potenciais depende de você.",
                        "Agora adicione 1 habilidade, lembre-se de revisar cuidadosamente as informações para ver qual delas é mais adequada para você.",
                        "Selecione uma habilidade e clique em adicionar pontos",
                        "Ok, e assim como as poções de saúde, você pode atribuí-las a teclas para uso rápido.",
                        "Vamos atribuí-lo a uma determinada tecla e depois testar seu poder.",
                        ""
                },

                {
                        "Você acabou de receber uma nova missão, vá para Inventário - Personagem para revisar as informações da missão.",
                        "Mova a caixa de seleção aqui",
                        "Esta é a seção de tarefas que ajuda você a gerenciar as informações da sua tarefa",
                        "O cartão à esquerda é um resumo de todas as tarefas que você está realizando.",
                        "A aba à direita é para tarefas que foram concluídas e podem ser pagas.",
                        "Quando quiser mais informações sobre uma determinada tarefa, basta mover a seleção até lá e clicar em visualizar.",
                        "Você também pode visualizar o mapa grande para entender melhor sua localização atual e também para onde precisa ir.",
                        ""
                }
        };

        // Built to match mHelp stage by stage and step by step. For example, [1][9] here is the
        // touch instruction for entering the inventory, paired with mHelp[1][9], the keypad
        // wording of the same step. Adding a step to one table without the other shifts every
        // later step out of step.
        mHelpPoint = new String[][]{
                {"", "", "Toque nas teclas de seta para mover", "Você também pode tocar em áreas vazias da tela se quiser mover-se para lá ao ativar a função Touch", ""},
                {"Muito bom, encontre um monstro e toque aqui para atacá-lo.", "", "", "", "", "", "", "", "Para ir até lá, clique em Menu ou vá até a caixa de informações acima.", "Toque aqui para entrar no seu inventário."},
                {"", "", "Tente usar a poção de saúde tocando na poção de saúde", "Toque novamente para abrir o menu e selecione o item a ser usado", "Toque aqui e escolha usar", "", "", "Selecione a poção de saúde novamente", "", "Toque aqui e selecione atribuição de teclas", "Toque aqui e selecione atribuição de teclas", "", ""},
                {"", "", "", "", "Toque aqui e escolha usar", "", "", "", "Toque aqui para abrir o Equipamento"},
                {"", "", "", "", "", "", "", "", "", "Toque aqui para voltar"},
                {"", "Este é um pequeno mapa que ajuda você a ter uma perspectiva maior da área em que está.", "Preste atenção no flash amarelo no mapa, que é para onde você precisa ir", "", "Ao selecionar uma determinada meta, as informações da meta aparecerão aqui.", "Caso queira alterar a meta, basta tocar aqui.", "Você tem até 2 barras de habilidade, toque aqui para alterar", "Quando precisar se comunicar com pessoas próximas, toque aqui para conversar."},
                {"", "", "Toque aqui e selecione Personagem de Inventário"},
                {"", "", "", "", "", "", "Toque aqui para adicionar pontos.", "", "", "Toque aqui para abrir Habilidades"},
                {"", "", "", "", "", "", "", "Selecione uma habilidade e clique em adicionar pontos", "", "", ""},
                {"", "Toque aqui para abrir missões", "", "", "", "Quando quiser mais informações sobre uma determinada tarefa, basta tocar nela.", "", ""}
        };
    }

}
