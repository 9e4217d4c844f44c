package aplus.biochimiegenerale;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int country_arrays = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131099693;
        public static int colorPrimary = 2131099694;
        public static int colorPrimaryDark = 2131099695;
        public static int ic_launcher_background = 2131099717;
        public static int titlebackgroundcolor = 2131099752;
        public static int titletextcolor = 2131099753;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ajouter = 2131230801;
        public static int annuaire = 2131230802;
        public static int ar = 2131230803;
        public static int bac3 = 2131230804;
        public static int bac3p = 2131230805;
        public static int back = 2131230806;
        public static int backajouter = 2131230807;
        public static int backarticle = 2131230808;
        public static int backarticle2 = 2131230809;
        public static int backarticle3 = 2131230810;
        public static int bas0 = 2131230811;
        public static int bas00 = 2131230812;
        public static int bas1 = 2131230813;
        public static int bas10 = 2131230814;
        public static int bas2 = 2131230815;
        public static int bas20 = 2131230816;
        public static int bas21 = 2131230817;
        public static int bmenu = 2131230818;
        public static int bn = 2131230819;
        public static int bplus = 2131230820;
        public static int chrono = 2131230829;
        public static int cours = 2131230849;
        public static int cours0 = 2131230850;
        public static int coursh = 2131230851;
        public static int coursh0 = 2131230852;
        public static int custom_button_background = 2131230853;
        public static int custom_button_background_r = 2131230854;
        public static int custom_button_background_v = 2131230855;
        public static int custom_langue_background = 2131230856;
        public static int de = 2131230857;
        public static int dot = 2131230858;
        public static int dot0 = 2131230859;
        public static int en = 2131230860;
        public static int error = 2131230861;
        public static int es = 2131230862;
        public static int fichier = 2131230863;
        public static int foot2 = 2131230864;
        public static int fr = 2131230865;
        public static int gradientshape = 2131230868;
        public static int group = 2131230869;
        public static int groupb = 2131230870;
        public static int groupbh = 2131230871;
        public static int groupbm = 2131230872;
        public static int groupeh = 2131230873;
        public static int grouph = 2131230874;
        public static int groupj = 2131230875;
        public static int groupjh = 2131230876;
        public static int groupjm = 2131230877;
        public static int groupm = 2131230878;
        public static int groupo = 2131230879;
        public static int groupoh = 2131230880;
        public static int groupom = 2131230881;
        public static int groupv = 2131230882;
        public static int groupvh = 2131230883;
        public static int groupvm = 2131230884;
        public static int hi = 2131230885;
        public static int home = 2131230886;
        public static int ic_launcher_background = 2131230887;
        public static int iepreuve = 2131230888;
        public static int ierror = 2131230889;
        public static int imesquiz = 2131230890;
        public static int imessclass = 2131230891;
        public static int ipub = 2131230892;
        public static int iquiz = 2131230893;
        public static int irecherche = 2131230894;
        public static int it = 2131230895;
        public static int ja = 2131230896;
        public static int ko = 2131230897;
        public static int lg_en = 2131230898;
        public static int lg_fr = 2131230899;
        public static int livresh = 2131230900;
        public static int logo = 2131230901;
        public static int logo0 = 2131230902;
        public static int mesclass = 2131230903;
        public static int mesquiz = 2131230904;
        public static int mesquiz0 = 2131230905;
        public static int mesquizh = 2131230906;
        public static int mesquizh0 = 2131230907;
        public static int no = 2131230908;
        public static int note0 = 2131230909;
        public static int note1 = 2131230910;
        public static int onlineclass = 2131230923;
        public static int option = 2131230924;
        public static int option_white = 2131230925;
        public static int partage3 = 2131230926;
        public static int pdf = 2131230927;
        public static int pdf2 = 2131230928;
        public static int pdf3 = 2131230929;
        public static int point = 2131230930;
        public static int pointa = 2131230931;
        public static int pointb = 2131230932;
        public static int pointj = 2131230933;
        public static int pointo = 2131230934;
        public static int pointv = 2131230935;
        public static int policym = 2131230936;
        public static int prea = 2131230937;
        public static int preb = 2131230938;
        public static int privacy_policy = 2131230939;
        public static int progress = 2131230940;
        public static int pt = 2131230941;
        public static int quitter = 2131230942;
        public static int quiz = 2131230943;
        public static int quiz0 = 2131230944;
        public static int quizh = 2131230945;
        public static int quizh0 = 2131230946;
        public static int ru = 2131230947;
        public static int suiva = 2131230948;
        public static int suivb = 2131230949;
        public static int tchat0 = 2131230950;
        public static int tr = 2131230954;
        public static int u = 2131230955;
        public static int vi = 2131230956;
        public static int video = 2131230957;
        public static int video3 = 2131230958;
        public static int web = 2131230959;
        public static int web3 = 2131230960;
        public static int yes = 2131230961;
        public static int zh = 2131230962;
    }

    public static final class font {
        private font() {
        }

        public static int softers = 2131296256;
    }

    public static final class id {
        private id() {
        }

        public static int LinearLayout1 = 2131361795;
        public static int SplitLine_hor1 = 2131361799;
        public static int View01 = 2131361800;
        public static int active_n = 2131361852;
        public static int actualiser = 2131361854;
        public static int adView = 2131361855;
        public static int annuaire = 2131361861;
        public static int b_rep = 2131361864;
        public static int bnext = 2131361867;
        public static int bprec = 2131361869;
        public static int button21 = 2131361875;
        public static int button22 = 2131361876;
        public static int button31 = 2131361877;
        public static int button32 = 2131361878;
        public static int button41 = 2131361879;
        public static int button52 = 2131361880;
        public static int button62 = 2131361881;
        public static int buttont1 = 2131361883;
        public static int buttont2 = 2131361884;
        public static int checkBox41 = 2131361886;
        public static int cours = 2131361893;
        public static int coursh0 = 2131361894;
        public static int desc = 2131361900;
        public static int editText51 = 2131361903;
        public static int editText61 = 2131361904;
        public static int email = 2131361906;
        public static int enonce = 2131361908;
        public static int entete = 2131361909;
        public static int etat = 2131361910;
        public static int expandableListView2 = 2131361912;
        public static int expandedListItem = 2131361913;
        public static int forumh = 2131361916;
        public static int idhome = 2131361924;
        public static int idpartage = 2131361925;
        public static int idpolicy = 2131361926;
        public static int image11 = 2131361929;
        public static int imageLogo = 2131361930;
        public static int imageV = 2131361931;
        public static int image_view = 2131361932;
        public static int img = 2131361933;
        public static int infocon = 2131361935;
        public static int itemImage = 2131361937;
        public static int linearLayout1 = 2131361942;
        public static int linearLayout41 = 2131361943;
        public static int linkedinBtn = 2131361944;
        public static int listTitle = 2131361946;
        public static int listView = 2131361947;
        public static int listView41 = 2131361948;
        public static int listviewperso = 2131361950;
        public static int livresh = 2131361951;
        public static int logo = 2131361952;
        public static int m_rep = 2131361953;
        public static final int menu_tchat1 = 2131361954;
        public static final int menu_tchat2 = 2131361955;
        public static int mes_result = 2131361956;
        public static int mesquiz = 2131361957;
        public static int mesquizh0 = 2131361958;
        public static int mess = 2131361959;
        public static int message = 2131361960;
        public static int newgame_button = 2131361964;
        public static int niveau = 2131361965;
        public static int nom = 2131361966;
        public static int noteTchat = 2131361969;
        public static int numq = 2131361973;
        public static final int option = 2131361976;
        public static int pagei = 2131361977;
        public static int pays = 2131361979;
        public static int policy = 2131361980;
        public static int progressBar11 = 2131361981;
        public static int pseudo = 2131361984;
        public static int pt_rep = 2131361985;
        public static int qst = 2131361986;
        public static final int quitter = 2131361987;
        public static int quiz = 2131361988;
        public static int quizh0 = 2131361989;
        public static int reponse = 2131361991;
        public static int score = 2131361994;
        public static int scrollView1 = 2131361999;
        public static int sousmenu = 2131362015;
        public static int spinner1 = 2131362018;
        public static int spinner_langue = 2131362019;
        public static int textView = 2131362045;
        public static int textView1 = 2131362046;
        public static int textView2 = 2131362047;
        public static int textView41 = 2131362048;
        public static int text_view = 2131362049;
        public static int title = 2131362051;
        public static int titleLogo = 2131362053;
        public static int titleTchat = 2131362054;
        public static int titre = 2131362056;
        public static int titreDetail = 2131362057;
        public static int titre_cours = 2131362058;
        public static int viewpage = 2131362069;
        public static int zoneApp = 2131362074;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_affiche_cours = 2131558428;
        public static int activity_main = 2131558429;
        public static int activity_main_cours = 2131558430;
        public static int activity_main_epreuve = 2131558431;
        public static int activity_test_pub = 2131558432;
        public static int affichageitem = 2131558434;
        public static int affichageitem_details = 2131558435;
        public static int affichageitem_langue = 2131558436;
        public static int affichageitem_mymenu = 2131558437;
        public static int affichageitem_online = 2131558438;
        public static int affichageitem_online_0 = 2131558439;
        public static int affichageitem_online_1 = 2131558440;
        public static int affichageitem_tchat0 = 2131558441;
        public static int affichageitem_tchat2 = 2131558442;
        public static int afficheimage = 2131558443;
        public static int button_background = 2131558446;
        public static int chargement = 2131558447;
        public static int chargement2 = 2131558448;
        public static int details = 2131558450;
        public static int enonce_0 = 2131558451;
        public static int enonce_1 = 2131558452;
        public static int enonce_1_old = 2131558453;
        public static int enonce_2 = 2131558454;
        public static int enonce_3 = 2131558455;
        public static int enonce_4 = 2131558456;
        public static int enonce_5 = 2131558457;
        public static int enonce_6 = 2131558458;
        public static int enonce_7 = 2131558459;
        public static int enonce_termine = 2131558460;
        public static int enonce_titre = 2131558461;
        public static int home = 2131558462;
        public static int info_connexion = 2131558463;
        public static int infos = 2131558464;
        public static int langue = 2131558465;
        public static int langue_spinner = 2131558466;
        public static int list_group = 2131558467;
        public static int list_item = 2131558468;
        public static int list_item_ar = 2131558469;
        public static int listrow_details = 2131558470;
        public static int listrow_details2 = 2131558471;
        public static int listrow_details_pdf = 2131558472;
        public static int listrow_details_u = 2131558473;
        public static int listrow_details_video = 2131558474;
        public static int listrow_group = 2131558475;
        public static int listrow_group1 = 2131558476;
        public static int listrow_group2 = 2131558477;
        public static int listrow_group3 = 2131558478;
        public static int listrow_group4 = 2131558479;
        public static int listrow_group_h = 2131558480;
        public static int listrow_group_h1 = 2131558481;
        public static int listrow_group_h2 = 2131558482;
        public static int listrow_group_h3 = 2131558483;
        public static int listrow_group_h4 = 2131558484;
        public static int listrow_grouppub = 2131558485;
        public static int menu = 2131558486;
        public static int menu_mesdevoirs = 2131558487;
        public static int menu_tchat = 2131558488;
        public static int mes_devoirs = 2131558489;
        public static int mes_devoirs_online = 2131558490;
        public static int mes_devoirs_online_0 = 2131558491;
        public static int mes_devoirs_online_0i = 2131558492;
        public static int mes_devoirs_online_0p = 2131558493;
        public static int mes_devoirs_online_0s = 2131558494;
        public static int mes_devoirs_online_0sp = 2131558495;
        public static int mes_devoirs_online_1 = 2131558496;
        public static int mes_devoirs_online_1p = 2131558497;
        public static int mes_devoirs_online_1s = 2131558498;
        public static int mes_devoirs_online_1sp = 2131558499;
        public static int mymenu = 2131558500;
        public static int mytitle = 2131558501;
        public static int rep_bonne = 2131558508;
        public static int rep_bonnes = 2131558509;
        public static int rep_demande = 2131558510;
        public static int rep_fausse = 2131558511;
        public static int reponse = 2131558512;
        public static int row = 2131558513;
        public static int tchat = 2131558518;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }

    public static final class string {
        private string() {
        }

        public static int action_settings = 2131689499;
        public static int app_name = 2131689501;
        public static int autrescours = 2131689502;
        public static int banner_home_footer = 2131689503;
        public static int chargement = 2131689504;
        public static int charger_commencer = 2131689505;
        public static int classonline = 2131689506;
        public static int country_prompt = 2131689526;
        public static int cours = 2131689527;
        public static int envoyer = 2131689528;
        public static int faux = 2131689532;
        public static int faux_rep = 2131689533;
        public static int felicitation = 2131689534;
        public static int hello_world = 2131689535;
        public static int info1 = 2131689536;
        public static int info10 = 2131689537;
        public static int info11 = 2131689538;
        public static int info12 = 2131689539;
        public static int info13 = 2131689540;
        public static int info2 = 2131689541;
        public static int info3 = 2131689542;
        public static int info4 = 2131689543;
        public static int info5 = 2131689544;
        public static int info6 = 2131689545;
        public static int info7 = 2131689546;
        public static int info8 = 2131689547;
        public static int info9 = 2131689548;
        public static int info_app = 2131689549;
        public static int infosu = 2131689550;
        public static int interstitial_full_screen = 2131689551;
        public static int jeconaispas = 2131689552;
        public static int jeconnaisreponce = 2131689553;
        public static int jeveuxvoir = 2131689554;
        public static int lien_partage = 2131689555;
        public static int mesclasstchat = 2131689556;
        public static int mesquiz = 2131689557;
        public static int no = 2131689561;
        public static int pas_connexion = 2131689569;
        public static int policy = 2131689570;
        public static int question = 2131689571;
        public static int quiz = 2131689572;
        public static int quizternine = 2131689573;
        public static int recommencer = 2131689574;
        public static int reessayer = 2131689575;
        public static int repondreici = 2131689576;
        public static int supprimert = 2131689586;
        public static int supprimertt = 2131689587;
        public static int voirrepnce = 2131689588;
        public static int vrai = 2131689589;
        public static int yes = 2131689591;
    }

    public static final class style {
        private style() {
        }

        public static int AlertDialogCustom = 2131755010;
        public static int AlertDialogCustomStyle = 2131755011;
        public static int AppBaseTheme = 2131755015;
        public static int AppTheme = 2131755016;
        public static int WindowTitleBackground = 2131755363;
        public static int customTheme = 2131755364;
        public static int customTheme2 = 2131755365;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131886081;
    }
}
