/*
 * Builds a lookup table from each Unicode script to an ordered list of candidate font files. Each
 * call to getFontMappings creates a new LinkedHashMap, fills it one statement at a time and
 * returns it, so nothing is cached or shared between calls. A script with several candidates gets
 * a list of FontTTF, FontOTF and FontTTC entries written straight into the map. A script with a
 * single file goes through a ByteBufferInfoTask helper that receives the same map. The statements
 * follow the script names in roughly alphabetical order, and that is also the order in which the
 * result iterates.
 */
package com.samsung.android.gallery.assistant.pdf.content.font

import com.samsung.android.camera.core2.container.ByteBufferInfoTask

/**
 * Holds no state of its own and has getFontMappings as its only member. Every call builds a new
 * map, so no two callers ever share one map instance.
 */
object FontMappingProvider {
    /**
     * Returns one entry for each script written below. A Character.UnicodeScript constant with no
     * line in this method has no key, so a get on the result returns null for it, not an empty
     * list. A caller that looks up the value of Character.UnicodeScript.of(codePoint) has to be
     * ready for that null.
     */
    fun getFontMappings(): Map<Character.UnicodeScript, List<IFont>> {
        // LinkedHashMap keeps keys in first-insertion order. Writing an existing key a second time
        // would replace its list but leave the key at its first position. No script constant is
        // named twice in this method.
        val map = LinkedHashMap<Character.UnicodeScript, List<IFont>>()
        // Scripts that take one file are set through these ByteBufferInfoTask helpers, which
        // receive the file name, the target map and the key. The helper name picks TTF or OTF
        // handling, so it must match the file extension.
        ByteBufferInfoTask.putTtfFont("NotoSansAdlam-VF.ttf",map, Character.UnicodeScript.ADLAM)
        // Kotlin passes the map as an object reference, so any key a helper stores into it ends up
        // in the map returned at the end. Such a key is inserted between the neighbouring direct
        // assignments, at the point where the call runs.
        ByteBufferInfoTask.putOtfFont("NotoSansAhom-Regular.otf",map, Character.UnicodeScript.AHOM)
        // The third argument is only a map key, and every enum constant is a valid key. A wrong
        // constant therefore files the font under another script, and neither the compiler nor the
        // runtime will report it.
        ByteBufferInfoTask.putOtfFont("NotoSansAnatolianHieroglyphs-Regular.otf",map, Character.UnicodeScript.ANATOLIAN_HIEROGLYPHS)
        // ARABIC has four .ttf files in a fixed order: the two SEC Naskh files first, then the two
        // Noto Naskh files. listOf(*arrayOf(...)) spreads the array into a new list, which gives
        // the same result as listOf with these arguments. Every element is a FontTTF, so the
        // inferred List<FontTTF> is accepted as the map's List<IFont> because Kotlin's List is
        // covariant.
        map[Character.UnicodeScript.ARABIC] = listOf(*arrayOf(
            FontTTF("SECNaskhArabic-Regular.ttf"),
            FontTTF("SECNaskhArabicUI-Regular.ttf"),
            FontTTF("NotoNaskhArabic-Regular.ttf"),
            FontTTF("NotoNaskhArabicUI-Regular.ttf")
        ))
        // The sans file comes before the serif file. The same two names appear again in COMMON and
        // INHERITED. Each FontTTF call builds its own object, so those entries are distinct
        // instances even though the file names match.
        map[Character.UnicodeScript.ARMENIAN] = listOf(*arrayOf(
            FontTTF("NotoSansArmenian-VF.ttf"),
            FontTTF("NotoSerifArmenian-VF.ttf")
        ))
        // Single-file scripts are placed among the multi-file ones by script name. Putting a new
        // line at its alphabetical place keeps the result's iteration order alphabetical as well.
        ByteBufferInfoTask.putTtfFont("NotoSansAvestan-Regular.ttf",map, Character.UnicodeScript.AVESTAN)
        ByteBufferInfoTask.putTtfFont("NotoSansBalinese-Regular.ttf",map, Character.UnicodeScript.BALINESE)
        ByteBufferInfoTask.putTtfFont("NotoSansBamum-Regular.ttf",map, Character.UnicodeScript.BAMUM)
        // Each helper call names exactly one file. To give a script a second candidate, its line
        // has to become a direct list assignment like ARABIC.
        ByteBufferInfoTask.putOtfFont("NotoSansBassaVah-Regular.otf",map, Character.UnicodeScript.BASSA_VAH)
        ByteBufferInfoTask.putTtfFont("NotoSansBatak-Regular.ttf",map, Character.UnicodeScript.BATAK)
        // This array mixes FontTTF and FontOTF, which is why the type argument <IFont> is written:
        // it fixes the array's element type to the shared interface, so the list fits the map's
        // value type. The three Noto .ttf files come first and the two SEC .otf files last. In the
        // COMMON block the SEC Bengali pair comes first instead.
        map[Character.UnicodeScript.BENGALI] = listOf(*arrayOf<IFont>(
            FontTTF("NotoSansBengali-VF.ttf"),
            FontTTF("NotoSansBengaliUI-VF.ttf"),
            FontTTF("NotoSerifBengali-VF.ttf"),
            FontOTF("SECBengali-Regular.otf"),
            FontOTF("SECBengaliUI-Regular.otf")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansBhaiksuki-Regular.otf",map, Character.UnicodeScript.BHAIKSUKI)
        // Eight entries taken from three .ttc collections. FontTTC takes the collection file plus
        // a second name, so SECCJK-Regular.ttc appears three times here with a different second
        // argument each time. The six tc and hk entries come first, grouped by collection in the
        // order SECCJK, NotoSansCJK, NotoSerifCJK. Two sc entries close the list.
        map[Character.UnicodeScript.BOPOMOFO] = listOf(*arrayOf(
            FontTTC("SECCJK-Regular.ttc", "SECCJKtc-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKhk-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKTC-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKHK-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKtc-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKhk-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKsc-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKSC-Regular")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansBrahmi-Regular.ttf",map, Character.UnicodeScript.BRAHMI)
        // BRAILLE gets NotoSansSymbols-Regular-Subsetted.ttf, whose name does not refer to any
        // single script. The same file also appears in the COMMON, GREEK, LATIN and INHERITED
        // lists.
        ByteBufferInfoTask.putTtfFont("NotoSansSymbols-Regular-Subsetted.ttf",map, Character.UnicodeScript.BRAILLE)
        ByteBufferInfoTask.putTtfFont("NotoSansBuginese-Regular.ttf",map, Character.UnicodeScript.BUGINESE)
        ByteBufferInfoTask.putTtfFont("NotoSansBuhid-Regular.ttf",map, Character.UnicodeScript.BUHID)
        ByteBufferInfoTask.putTtfFont("NotoSansCanadianAboriginal-Regular.ttf",map, Character.UnicodeScript.CANADIAN_ABORIGINAL)
        ByteBufferInfoTask.putTtfFont("NotoSansCarian-Regular.ttf",map, Character.UnicodeScript.CARIAN)
        ByteBufferInfoTask.putOtfFont("NotoSansChakma-Regular.otf",map, Character.UnicodeScript.CHAKMA)
        map[Character.UnicodeScript.CHAM] = listOf(*arrayOf(
            FontTTF("NotoSansCham-Regular.ttf"),
            FontTTF("SamsungMyanmarShan-Regular.ttf")
        ))
        // The Cherokee file is also named near the end of COMMON and among the historic-script
        // files of INHERITED. Renaming this file therefore means changing three places.
        ByteBufferInfoTask.putTtfFont("NotoSansCherokee-Regular.ttf",map, Character.UnicodeScript.CHEROKEE)
        // COMMON covers code points that Unicode assigns to no single script, such as digits and
        // punctuation, and it is the broadest list here. It opens with the same seven general
        // files that start LATIN, CYRILLIC, GREEK and INHERITED. It then repeats the per-script
        // blocks and one file for many single-file scripts. These blocks do not always keep their
        // own script's order: the SEC Bengali, Tamil and Malayalam pairs lead their blocks here
        // but come last under their own keys.
        map[Character.UnicodeScript.COMMON] = listOf(*arrayOf<IFont>(
            FontTTF("RobotoStatic-Regular.ttf"),
            FontTTF("Roboto-Regular.ttf"),
            FontTTF("DroidSans.ttf"),
            FontTTF("OneUISans-VF.ttf"),
            FontTTF("RobotoFlex-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf"),
            FontTTF("SourceSansPro-Regular.ttf"),
            FontTTF("NotoSansSymbols-Regular-Subsetted.ttf"),
            FontTTF("NotoSansSymbols-Regular-Subsetted2.ttf"),
            FontTTF("SECFallback.ttf"),
            FontTTF("OneUISansKR-VF.ttf"),
            FontTTF("SECNum-VF.ttf"),
            FontTTF("SECNumFixed-VF.ttf"),
            FontTTF("SECNaskhArabic-Regular.ttf"),
            FontTTF("SECNaskhArabicUI-Regular.ttf"),
            FontTTF("NotoNaskhArabic-Regular.ttf"),
            FontTTF("NotoNaskhArabicUI-Regular.ttf"),
            FontTTF("NotoSansDevanagari-VF.ttf"),
            FontTTF("NotoSansDevanagariUI-VF.ttf"),
            FontTTF("NotoSerifDevanagari-VF.ttf"),
            FontOTF("SECDevanagari-Regular.otf"),
            FontOTF("SECDevanagariUI-Regular.otf"),
            FontOTF("SECBengali-Regular.otf"),
            FontOTF("SECBengaliUI-Regular.otf"),
            FontTTF("NotoSansBengali-VF.ttf"),
            FontTTF("NotoSansBengaliUI-VF.ttf"),
            FontTTF("NotoSerifBengali-VF.ttf"),
            FontOTF("SECTamil-Regular.otf"),
            FontOTF("SECTamilUI-Regular.otf"),
            FontTTF("NotoSansTamil-VF.ttf"),
            FontTTF("NotoSansTamilUI-VF.ttf"),
            FontTTF("NotoSerifTamil-VF.ttf"),
            FontTTF("SECTelugu-Regular.ttf"),
            FontTTF("SECTeluguUI-Regular.ttf"),
            FontTTF("NotoSansTelugu-VF.ttf"),
            FontTTF("NotoSansTeluguUI-VF.ttf"),
            FontTTF("NotoSerifTelugu-VF.ttf"),
            FontTTF("SECKannada-Regular.ttf"),
            FontTTF("SECKannadaUI-Regular.ttf"),
            FontTTF("NotoSansKannada-VF.ttf"),
            FontTTF("NotoSansKannadaUI-VF.ttf"),
            FontTTF("NotoSerifKannada-VF.ttf"),
            FontOTF("SECMalayalam-Regular.otf"),
            FontOTF("SECMalayalamUI-Regular.otf"),
            FontTTF("NotoSansMalayalam-VF.ttf"),
            FontTTF("NotoSansMalayalamUI-VF.ttf"),
            FontTTF("NotoSerifMalayalam-VF.ttf"),
            FontTTF("SECGurmukhi-Regular.ttf"),
            FontTTF("SECGurmukhiUI-Regular.ttf"),
            FontTTF("NotoSansGurmukhi-VF.ttf"),
            FontTTF("NotoSansGurmukhiUI-VF.ttf"),
            FontTTF("NotoSerifGurmukhi-VF.ttf"),
            FontTTF("SECGujarati-Regular.ttf"),
            FontTTF("SECGujaratiUI-Regular.ttf"),
            FontTTF("NotoSansGujarati-Regular.ttf"),
            FontTTF("NotoSansGujaratiUI-Regular.ttf"),
            FontTTF("NotoSerifGujarati-VF.ttf"),
            FontTTF("NotoSansOriya-Regular.ttf"),
            FontTTF("NotoSansOriyaUI-Regular.ttf"),
            FontTTF("NotoSansSinhala-VF.ttf"),
            FontTTF("NotoSansSinhalaUI-VF.ttf"),
            FontTTF("NotoSerifSinhala-VF.ttf"),
            FontTTF("NotoSansThai-Regular.ttf"),
            FontTTF("NotoSansThaiUI-Regular.ttf"),
            FontTTF("NotoSerifThai-Regular.ttf"),
            FontTTF("NotoSansKhmer-VF.ttf"),
            FontTTF("NotoSansKhmerUI-Regular.ttf"),
            FontTTF("SamsungKhmerUI-Regular.ttf"),
            FontTTF("NotoSerifKhmer-Regular.ttf"),
            FontTTF("SECLao-Regular.ttf"),
            FontTTF("SECLaoUI-Regular.ttf"),
            FontTTF("NotoSansLao-Regular.ttf"),
            FontTTF("NotoSansLaoUI-Regular.ttf"),
            FontTTF("NotoSerifLao-Regular.ttf"),
            FontOTF("NotoSansMyanmar-Regular.otf"),
            FontOTF("NotoSansMyanmarUI-Regular.otf"),
            FontOTF("SECMyanmarUI-Regular.otf"),
            FontOTF("NotoSerifMyanmar-Regular.otf"),
            FontTTF("SamsungMyanmarZawgyiUI-Regular.ttf"),
            FontTTF("SamsungMyanmarShan-Regular.ttf"),
            FontTTF("NotoSansHebrew-Regular.ttf"),
            FontTTF("NotoSerifHebrew-Regular.ttf"),
            FontTTF("NotoSansArmenian-VF.ttf"),
            FontTTF("NotoSerifArmenian-VF.ttf"),
            FontTTF("NotoSansGeorgian-VF.ttf"),
            FontTTF("NotoSerifGeorgian-VF.ttf"),
            FontTTF("NotoSansEthiopic-VF.ttf"),
            FontTTF("NotoSerifEthiopic-VF.ttf"),
            FontTTF("NotoSerifTibetan-VF.ttf"),
            FontTTF("SECSerifTibetan-VF.ttf"),
            FontTTF("NotoSansMongolian-Regular.ttf"),
            FontTTF("NotoSansYi-Regular.ttf"),
            FontTTF("NotoSansAdlam-VF.ttf"),
            FontTTF("NotoSansThaana-Regular.ttf"),
            FontTTF("NotoSansCham-Regular.ttf"),
            FontTTF("NotoSansPhagsPa-Regular.ttf"),
            FontTTF("NotoSansSyriacEastern-Regular.ttf"),
            FontTTF("NotoSansSyriacEstrangela-Regular.ttf"),
            FontTTF("NotoSansSyriacWestern-Regular.ttf"),
            FontTTF("DroidSansMono.ttf"),
            FontTTF("CutiveMono.ttf"),
            FontTTF("DancingScript-Regular.ttf"),
            FontTTF("ComingSoon.ttf"),
            FontTTF("CarroisGothicSC-Regular.ttf"),
            FontTTF("AndroidClock.ttf"),
            FontTTF("NotoSerifHentaigana.ttf"),
            FontTTF("NotoSansCanadianAboriginal-Regular.ttf"),
            FontTTF("NotoSansGrantha-Regular.ttf"),
            FontTTF("NotoSansKaithi-Regular.ttf"),
            FontTTF("NotoSansLinearB-Regular.ttf"),
            FontTTF("NotoSansTakri-VF.ttf"),
            FontTTF("NotoSansTaiLe-Regular.ttf"),
            FontTTF("NotoSansTaiTham-Regular.ttf"),
            FontTTF("NotoSansTaiViet-Regular.ttf"),
            FontTTF("NotoSansSylotiNagri-Regular.ttf"),
            FontTTF("NotoSansModi-Regular.ttf"),
            FontTTF("NotoSansNKo-Regular.ttf"),
            FontOTF("NotoSansHanifiRohingya-Regular.otf"),
            FontOTF("NotoSansMasaramGondi-Regular.otf"),
            FontOTF("NotoSansGunjalaGondi-Regular.otf"),
            FontOTF("NotoSansKhojki-Regular.otf"),
            FontOTF("NotoSansChakma-Regular.otf"),
            FontOTF("NotoSansWancho-Regular.otf"),
            FontOTF("NotoSansJavanese-Regular.otf"),
            FontTTF("NotoSansBuginese-Regular.ttf"),
            FontTTF("NotoSansBalinese-Regular.ttf"),
            FontTTF("NotoSansAvestan-Regular.ttf"),
            FontTTF("NotoSansBuhid-Regular.ttf"),
            FontTTF("NotoSansCoptic-Regular.ttf"),
            FontTTF("NotoSansGothic-Regular.ttf"),
            FontTTF("NotoSansHanunoo-Regular.ttf"),
            FontTTF("NotoSansLimbu-Regular.ttf"),
            FontTTF("NotoSansLisu-Regular.ttf"),
            FontTTF("NotoSansRunic-Regular.ttf"),
            FontTTF("NotoSansTagalog-Regular.ttf"),
            FontTTF("NotoSansTagbanwa-Regular.ttf"),
            FontOTF("NotoSansTifinagh-Regular.otf"),
            FontOTF("NotoSansMeroitic-Regular.otf"),
            FontTTF("NotoSerifDogra-Regular.ttf"),
            FontOTF("NotoSansBhaiksuki-Regular.otf"),
            FontOTF("NotoSansElbasan-Regular.otf"),
            FontTTF("NotoSansKayahLi-Regular.ttf"),
            FontTTF("NotoSansLepcha-Regular.ttf"),
            FontTTF("NotoSansMandaic-Regular.ttf"),
            FontOTF("NotoSansManichaean-Regular.otf"),
            FontOTF("NotoSansNewa-Regular.otf"),
            FontTTF("NotoSansSamaritan-Regular.ttf"),
            FontTTF("NotoSansSaurashtra-Regular.ttf"),
            FontOTF("NotoSansSoraSompeng-Regular.otf"),
            FontTTF("NotoSerifYezidi-VF.ttf"),
            FontOTF("NotoSansAhom-Regular.otf"),
            FontOTF("NotoSansAnatolianHieroglyphs-Regular.otf"),
            FontTTF("NotoSansBamum-Regular.ttf"),
            FontOTF("NotoSansBassaVah-Regular.otf"),
            FontTTF("NotoSansBatak-Regular.ttf"),
            FontTTF("NotoSansBrahmi-Regular.ttf"),
            FontTTF("NotoSansCarian-Regular.ttf"),
            FontTTF("NotoSansCuneiform-Regular.ttf"),
            FontTTF("NotoSansCypriot-Regular.ttf"),
            FontTTF("NotoSansDeseret-Regular.ttf"),
            FontTTF("NotoSansEgyptianHieroglyphs-Regular.ttf"),
            FontTTF("NotoSansGlagolitic-Regular.ttf"),
            FontTTF("NotoSansImperialAramaic-Regular.ttf"),
            FontTTF("NotoSansInscriptionalPahlavi-Regular.ttf"),
            FontTTF("NotoSansInscriptionalParthian-Regular.ttf"),
            FontTTF("NotoSansKharoshthi-Regular.ttf"),
            FontTTF("NotoSansLycian-Regular.ttf"),
            FontTTF("NotoSansLydian-Regular.ttf"),
            FontOTF("NotoSansMarchen-Regular.otf"),
            FontTTF("NotoSansMeeteiMayek-Regular.ttf"),
            FontOTF("NotoSansMiao-Regular.otf"),
            FontTTF("NotoSansNewTaiLue-Regular.ttf"),
            FontTTF("NotoSansOgham-Regular.ttf"),
            FontTTF("NotoSansOlChiki-Regular.ttf"),
            FontTTF("NotoSansOldItalic-Regular.ttf"),
            FontOTF("NotoSansOldPermic-Regular.otf"),
            FontTTF("NotoSansOldPersian-Regular.ttf"),
            FontTTF("NotoSansOldSouthArabian-Regular.ttf"),
            FontTTF("NotoSansOldTurkic-Regular.ttf"),
            FontTTF("NotoSansOsage-Regular.ttf"),
            FontTTF("NotoSansOsmanya-Regular.ttf"),
            FontOTF("NotoSansPahawhHmong-Regular.otf"),
            FontTTF("NotoSansPhoenician-Regular.ttf"),
            FontTTF("NotoSansRejang-Regular.ttf"),
            FontOTF("NotoSansSharada-Regular.otf"),
            FontTTF("NotoSansShavian-Regular.ttf"),
            FontTTF("NotoSansSoyombo-VF.ttf"),
            FontTTF("NotoSansSundanese-Regular.ttf"),
            FontTTF("NotoSansUgaritic-Regular.ttf"),
            FontTTF("NotoSansVai-Regular.ttf"),
            FontTTF("NotoSansCherokee-Regular.ttf"),
            FontOTF("NotoSansHatran-Regular.otf"),
            FontOTF("NotoSansLinearA-Regular.otf"),
            FontOTF("NotoSansMro-Regular.otf"),
            FontOTF("NotoSansMultani-Regular.otf"),
            FontOTF("NotoSansNabataean-Regular.otf"),
            FontOTF("NotoSansOldNorthArabian-Regular.otf"),
            FontOTF("NotoSansPalmyrene-Regular.otf"),
            FontOTF("NotoSansPauCinHau-Regular.otf"),
            FontTTF("NotoSansMedefaidrin-VF.ttf"),
            FontOTF("NotoSansWarangCiti-Regular.otf"),
            FontTTF("NotoSerifNyiakengPuachueHmong-VF.ttf")
        ))
        // Two candidates: the Coptic file and NotoSerif-Regular.ttf, a general file that is also
        // listed under LATIN, GREEK and CYRILLIC. The Coptic file itself also appears in the GREEK
        // list.
        map[Character.UnicodeScript.COPTIC] = listOf(*arrayOf(
            FontTTF("NotoSansCoptic-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf")
        ))
        // CUNEIFORM's file is named once more in COMMON. Many single-file names here are repeated
        // in COMMON, and some in INHERITED, so a file rename has to be made in every list that
        // names it.
        ByteBufferInfoTask.putTtfFont("NotoSansCuneiform-Regular.ttf",map, Character.UnicodeScript.CUNEIFORM)
        ByteBufferInfoTask.putTtfFont("NotoSansCypriot-Regular.ttf",map, Character.UnicodeScript.CYPRIOT)
        // Nine entries: the seven general files, DroidSansMono.ttf, and last the Old Permic .otf
        // file, which is also the only file given to OLD_PERMIC. That single FontOTF among the
        // FontTTF entries is why <IFont> is written here.
        map[Character.UnicodeScript.CYRILLIC] = listOf(*arrayOf<IFont>(
            FontTTF("RobotoStatic-Regular.ttf"),
            FontTTF("Roboto-Regular.ttf"),
            FontTTF("DroidSans.ttf"),
            FontTTF("OneUISans-VF.ttf"),
            FontTTF("RobotoFlex-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf"),
            FontTTF("SourceSansPro-Regular.ttf"),
            FontTTF("DroidSansMono.ttf"),
            FontOTF("NotoSansOldPermic-Regular.otf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansDeseret-Regular.ttf", map,Character.UnicodeScript.DESERET)

        // Same shape as BENGALI: three Noto .ttf files, then two SEC .otf files, with <IFont>
        // because the element types are mixed. The Devanagari blocks in COMMON and INHERITED keep
        // this same order, unlike their Bengali blocks.
        map[Character.UnicodeScript.DEVANAGARI] = listOf(*arrayOf<IFont>(
            FontTTF("NotoSansDevanagari-VF.ttf"),
            FontTTF("NotoSansDevanagariUI-VF.ttf"),
            FontTTF("NotoSerifDevanagari-VF.ttf"),
            FontOTF("SECDevanagari-Regular.otf"),
            FontOTF("SECDevanagariUI-Regular.otf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSerifDogra-Regular.ttf",map, Character.UnicodeScript.DOGRA)
        ByteBufferInfoTask.putTtfFont("NotoSansEgyptianHieroglyphs-Regular.ttf",map, Character.UnicodeScript.EGYPTIAN_HIEROGLYPHS)
        ByteBufferInfoTask.putOtfFont("NotoSansElbasan-Regular.otf",map, Character.UnicodeScript.ELBASAN)
        // Sans before serif, the same pattern as ARMENIAN and GEORGIAN. Each of these pairs
        // appears in the same order inside COMMON and INHERITED.
        map[Character.UnicodeScript.ETHIOPIC] = listOf(*arrayOf(
            FontTTF("NotoSansEthiopic-VF.ttf"),
            FontTTF("NotoSerifEthiopic-VF.ttf")
        ))
        map[Character.UnicodeScript.GEORGIAN] = listOf(*arrayOf(
            FontTTF("NotoSansGeorgian-VF.ttf"),
            FontTTF("NotoSerifGeorgian-VF.ttf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansGlagolitic-Regular.ttf",map, Character.UnicodeScript.GLAGOLITIC)
        ByteBufferInfoTask.putTtfFont("NotoSansGothic-Regular.ttf",map, Character.UnicodeScript.GOTHIC)
        ByteBufferInfoTask.putTtfFont("NotoSansGrantha-Regular.ttf",map, Character.UnicodeScript.GRANTHA)
        // Twelve entries: the seven general files, the symbols subset, DroidSansMono and
        // CutiveMono, then the Coptic .ttf and the Elbasan .otf. The Elbasan file is also the only
        // one given to ELBASAN.
        map[Character.UnicodeScript.GREEK] = listOf(*arrayOf<IFont>(
            FontTTF("RobotoStatic-Regular.ttf"),
            FontTTF("Roboto-Regular.ttf"),
            FontTTF("DroidSans.ttf"),
            FontTTF("OneUISans-VF.ttf"),
            FontTTF("RobotoFlex-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf"),
            FontTTF("SourceSansPro-Regular.ttf"),
            FontTTF("NotoSansSymbols-Regular-Subsetted.ttf"),
            FontTTF("DroidSansMono.ttf"),
            FontTTF("CutiveMono.ttf"),
            FontTTF("NotoSansCoptic-Regular.ttf"),
            FontOTF("NotoSansElbasan-Regular.otf")
        ))
        // The two Noto Sans files come before the two SEC files, and the list ends with the serif
        // file. COMMON and INHERITED put the SEC pair first in their Gujarati block, so the same
        // files are ranked differently under this key than under those two.
        map[Character.UnicodeScript.GUJARATI] = listOf(*arrayOf(
            FontTTF("NotoSansGujarati-Regular.ttf"),
            FontTTF("NotoSansGujaratiUI-Regular.ttf"),
            FontTTF("SECGujarati-Regular.ttf"),
            FontTTF("SECGujaratiUI-Regular.ttf"),
            FontTTF("NotoSerifGujarati-VF.ttf")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansGunjalaGondi-Regular.otf", map, Character.UnicodeScript.GUNJALA_GONDI)
        // The SEC pair comes first, then the three Noto files. All five are .ttf, so no type
        // argument is needed.
        map[Character.UnicodeScript.GURMUKHI] = listOf(*arrayOf(
            FontTTF("SECGurmukhi-Regular.ttf"),
            FontTTF("SECGurmukhiUI-Regular.ttf"),
            FontTTF("NotoSansGurmukhi-VF.ttf"),
            FontTTF("NotoSansGurmukhiUI-VF.ttf"),
            FontTTF("NotoSerifGurmukhi-VF.ttf")
        ))
        // Twenty TTC entries in four groups of five: SECCJK, NotoSansCJK, NotoSerifCJK, then the
        // SECMono faces in SECCJK-Regular.ttc. In every group the second argument follows the
        // suffix order sc, jp, kr, tc, hk. For example, the 2nd, 7th, 12th and 17th entries are
        // the four jp faces. NotoSansCJK writes its suffixes in upper case (SC, JP) and the others
        // in lower case; these strings are case-sensitive and must stay exactly as written.
        map[Character.UnicodeScript.HAN] = listOf(*arrayOf(
            FontTTC("SECCJK-Regular.ttc", "SECCJKsc-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKjp-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKkr-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKtc-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKhk-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKSC-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKJP-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKKR-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKTC-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKHK-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKsc-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKjp-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKkr-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKtc-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKhk-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKsc-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKjp-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKkr-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKtc-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKhk-Regular")
        ))
        // One .ttf file plus four TTC faces, which is why <IFont> is written. The four TTC entries
        // are the kr faces, in the same collection order as in HAN: SECCJK, NotoSansCJK,
        // NotoSerifCJK, then the SECMono face.
        map[Character.UnicodeScript.HANGUL] = listOf(*arrayOf<IFont>(
            FontTTF("OneUISansKR-VF.ttf"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKkr-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKKR-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKkr-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKkr-Regular")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansHanifiRohingya-Regular.otf",map, Character.UnicodeScript.HANIFI_ROHINGYA)
        ByteBufferInfoTask.putTtfFont("NotoSansHanunoo-Regular.ttf",map, Character.UnicodeScript.HANUNOO)
        ByteBufferInfoTask.putOtfFont("NotoSansHatran-Regular.otf",map, Character.UnicodeScript.HATRAN)
        map[Character.UnicodeScript.HEBREW] = listOf(*arrayOf(
            FontTTF("NotoSansHebrew-Regular.ttf"),
            FontTTF("NotoSerifHebrew-Regular.ttf")
        ))
        // Six TTC entries: the four jp faces in HAN's collection order, then two sc faces.
        // KATAKANA repeats this list entry for entry as a separate list, so a change to one is not
        // carried over to the other.
        map[Character.UnicodeScript.HIRAGANA] = listOf(*arrayOf(
            FontTTC("SECCJK-Regular.ttc", "SECCJKjp-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKJP-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKjp-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKjp-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKsc-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKSC-Regular")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansImperialAramaic-Regular.ttf",map, Character.UnicodeScript.IMPERIAL_ARAMAIC)
        // INHERITED is the script Unicode gives to combining marks, which take the script of their
        // base character. Its list therefore repeats much of COMMON: the general files, the
        // symbols subset, then the per-script blocks. It is not a copy. The Lao block keeps only
        // the two Noto regular files, and COMMON files such as SECFallback.ttf and
        // NotoSansYi-Regular.ttf are missing here. An edit to COMMON has to be repeated here if it
        // should also apply to marks.
        map[Character.UnicodeScript.INHERITED] = listOf(*arrayOf<IFont>(
            FontTTF("RobotoStatic-Regular.ttf"),
            FontTTF("Roboto-Regular.ttf"),
            FontTTF("DroidSans.ttf"),
            FontTTF("OneUISans-VF.ttf"),
            FontTTF("RobotoFlex-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf"),
            FontTTF("SourceSansPro-Regular.ttf"),
            FontTTF("NotoSansSymbols-Regular-Subsetted.ttf"),
            FontTTF("SECNaskhArabic-Regular.ttf"),
            FontTTF("SECNaskhArabicUI-Regular.ttf"),
            FontTTF("NotoNaskhArabic-Regular.ttf"),
            FontTTF("NotoNaskhArabicUI-Regular.ttf"),
            FontTTF("NotoSansDevanagari-VF.ttf"),
            FontTTF("NotoSansDevanagariUI-VF.ttf"),
            FontTTF("NotoSerifDevanagari-VF.ttf"),
            FontOTF("SECDevanagari-Regular.otf"),
            FontOTF("SECDevanagariUI-Regular.otf"),
            FontOTF("SECBengali-Regular.otf"),
            FontOTF("SECBengaliUI-Regular.otf"),
            FontTTF("NotoSansBengali-VF.ttf"),
            FontTTF("NotoSansBengaliUI-VF.ttf"),
            FontTTF("NotoSerifBengali-VF.ttf"),
            FontOTF("SECTamil-Regular.otf"),
            FontOTF("SECTamilUI-Regular.otf"),
            FontTTF("NotoSansTamil-VF.ttf"),
            FontTTF("NotoSansTamilUI-VF.ttf"),
            FontTTF("NotoSerifTamil-VF.ttf"),
            FontTTF("SECTelugu-Regular.ttf"),
            FontTTF("SECTeluguUI-Regular.ttf"),
            FontTTF("NotoSansTelugu-VF.ttf"),
            FontTTF("NotoSansTeluguUI-VF.ttf"),
            FontTTF("NotoSerifTelugu-VF.ttf"),
            FontTTF("SECKannada-Regular.ttf"),
            FontTTF("SECKannadaUI-Regular.ttf"),
            FontTTF("NotoSansKannada-VF.ttf"),
            FontTTF("NotoSansKannadaUI-VF.ttf"),
            FontTTF("NotoSerifKannada-VF.ttf"),
            FontOTF("SECMalayalam-Regular.otf"),
            FontOTF("SECMalayalamUI-Regular.otf"),
            FontTTF("NotoSansMalayalam-VF.ttf"),
            FontTTF("NotoSansMalayalamUI-VF.ttf"),
            FontTTF("NotoSerifMalayalam-VF.ttf"),
            FontTTF("SECGurmukhi-Regular.ttf"),
            FontTTF("SECGurmukhiUI-Regular.ttf"),
            FontTTF("NotoSansGurmukhi-VF.ttf"),
            FontTTF("NotoSansGurmukhiUI-VF.ttf"),
            FontTTF("NotoSerifGurmukhi-VF.ttf"),
            FontTTF("SECGujarati-Regular.ttf"),
            FontTTF("SECGujaratiUI-Regular.ttf"),
            FontTTF("NotoSansGujarati-Regular.ttf"),
            FontTTF("NotoSansGujaratiUI-Regular.ttf"),
            FontTTF("NotoSerifGujarati-VF.ttf"),
            FontTTF("NotoSansOriya-Regular.ttf"),
            FontTTF("NotoSansOriyaUI-Regular.ttf"),
            FontTTF("NotoSansSinhala-VF.ttf"),
            FontTTF("NotoSansSinhalaUI-VF.ttf"),
            FontTTF("NotoSerifSinhala-VF.ttf"),
            FontTTF("NotoSansThai-Regular.ttf"),
            FontTTF("NotoSansThaiUI-Regular.ttf"),
            FontTTF("NotoSerifThai-Regular.ttf"),
            FontTTF("NotoSansKhmer-VF.ttf"),
            FontTTF("NotoSansKhmerUI-Regular.ttf"),
            FontTTF("NotoSerifKhmer-Regular.ttf"),
            FontTTF("NotoSansLao-Regular.ttf"),
            FontTTF("NotoSerifLao-Regular.ttf"),
            FontOTF("NotoSansMyanmar-Regular.otf"),
            FontOTF("NotoSansMyanmarUI-Regular.otf"),
            FontOTF("SECMyanmarUI-Regular.otf"),
            FontOTF("NotoSerifMyanmar-Regular.otf"),
            FontTTF("SamsungMyanmarZawgyiUI-Regular.ttf"),
            FontTTF("NotoSansHebrew-Regular.ttf"),
            FontTTF("NotoSerifHebrew-Regular.ttf"),
            FontTTF("NotoSansArmenian-VF.ttf"),
            FontTTF("NotoSerifArmenian-VF.ttf"),
            FontTTF("NotoSansGeorgian-VF.ttf"),
            FontTTF("NotoSerifGeorgian-VF.ttf"),
            FontTTF("NotoSansEthiopic-VF.ttf"),
            FontTTF("NotoSerifEthiopic-VF.ttf"),
            FontTTF("NotoSerifTibetan-VF.ttf"),
            FontTTF("SECSerifTibetan-VF.ttf"),
            FontTTF("NotoSansMongolian-Regular.ttf"),
            FontTTF("NotoSansSyriacEastern-Regular.ttf"),
            FontTTF("NotoSansSyriacEstrangela-Regular.ttf"),
            FontTTF("NotoSansSyriacWestern-Regular.ttf"),
            FontTTF("DroidSansMono.ttf"),
            FontTTF("CutiveMono.ttf"),
            FontTTF("DancingScript-Regular.ttf"),
            FontTTF("CarroisGothicSC-Regular.ttf"),
            FontTTF("NotoSerifHentaigana.ttf"),
            FontTTF("NotoSansGrantha-Regular.ttf"),
            FontTTF("NotoSansPhagsPa-Regular.ttf"),
            FontTTF("NotoSansThaana-Regular.ttf"),
            FontTTF("NotoSansTaiLe-Regular.ttf"),
            FontTTF("NotoSansTaiTham-Regular.ttf"),
            FontTTF("NotoSansTaiViet-Regular.ttf"),
            FontTTF("NotoSansTakri-VF.ttf"),
            FontTTF("NotoSansSylotiNagri-Regular.ttf"),
            FontTTF("NotoSansCherokee-Regular.ttf"),
            FontTTF("NotoSansCanadianAboriginal-Regular.ttf"),
            FontTTF("NotoSansOsage-Regular.ttf"),
            FontTTF("NotoSansAvestan-Regular.ttf"),
            FontTTF("NotoSansBalinese-Regular.ttf"),
            FontTTF("NotoSansBuginese-Regular.ttf"),
            FontTTF("NotoSansCoptic-Regular.ttf"),
            FontTTF("NotoSansGothic-Regular.ttf"),
            FontOTF("NotoSansChakma-Regular.otf"),
            FontOTF("NotoSansGunjalaGondi-Regular.otf"),
            FontOTF("NotoSansHanifiRohingya-Regular.otf"),
            FontOTF("NotoSansJavanese-Regular.otf"),
            FontOTF("NotoSansKhojki-Regular.otf"),
            FontTTF("NotoSansModi-Regular.ttf"),
            FontTTF("NotoSansNKo-Regular.ttf"),
            FontOTF("NotoSansNewa-Regular.otf"),
            FontOTF("NotoSansPahawhHmong-Regular.otf"),
            FontTTF("NotoSansSaurashtra-Regular.ttf"),
            FontOTF("NotoSansSharada-Regular.otf"),
            FontOTF("NotoSansTifinagh-Regular.otf"),
            FontOTF("NotoSansManichaean-Regular.otf"),
            FontOTF("NotoSansOldPermic-Regular.otf"),
            FontOTF("NotoSansWarangCiti-Regular.otf"),
            FontTTF("NotoSerifDogra-Regular.ttf"),
            FontOTF("NotoSansElbasan-Regular.otf"),
            FontOTF("NotoSansHatran-Regular.otf")
        ))
        // INSCRIPTIONAL_PAHLAVI and INSCRIPTIONAL_PARTHIAN are separate scripts, each with its own
        // file. MEROITIC below is different: one file serves two keys.
        ByteBufferInfoTask.putTtfFont("NotoSansInscriptionalPahlavi-Regular.ttf", map, Character.UnicodeScript.INSCRIPTIONAL_PAHLAVI)
        ByteBufferInfoTask.putTtfFont("NotoSansInscriptionalParthian-Regular.ttf", map, Character.UnicodeScript.INSCRIPTIONAL_PARTHIAN)
        ByteBufferInfoTask.putOtfFont("NotoSansJavanese-Regular.otf", map, Character.UnicodeScript.JAVANESE)
        ByteBufferInfoTask.putTtfFont("NotoSansKaithi-Regular.ttf", map, Character.UnicodeScript.KAITHI)

        // Kannada follows the SEC-first order also used by GURMUKHI, LAO and TELUGU: the SEC
        // regular and UI files, two Noto Sans files, then the Noto serif file, all .ttf.
        map[Character.UnicodeScript.KANNADA] = listOf(*arrayOf(
            FontTTF("SECKannada-Regular.ttf"),
            FontTTF("SECKannadaUI-Regular.ttf"),
            FontTTF("NotoSansKannada-VF.ttf"),
            FontTTF("NotoSansKannadaUI-VF.ttf"),
            FontTTF("NotoSerifKannada-VF.ttf")
        ))
        // Identical in content and order to HIRAGANA, but built as its own list with its own
        // FontTTC objects.
        map[Character.UnicodeScript.KATAKANA] = listOf(*arrayOf(
            FontTTC("SECCJK-Regular.ttc", "SECCJKjp-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKJP-Regular"),
            FontTTC("NotoSerifCJK-Regular.ttc", "NotoSerifCJKjp-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECMonoCJKjp-Regular"),
            FontTTC("SECCJK-Regular.ttc", "SECCJKsc-Regular"),
            FontTTC("NotoSansCJK-Regular.ttc", "NotoSansCJKSC-Regular")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansKayahLi-Regular.ttf", map, Character.UnicodeScript.KAYAH_LI)
        ByteBufferInfoTask.putTtfFont("NotoSansKharoshthi-Regular.ttf", map, Character.UnicodeScript.KHAROSHTHI)
        // Four .ttf files with the one that is not a Noto file placed first. In COMMON the same
        // file is third in its Khmer block, after NotoSansKhmer-VF and NotoSansKhmerUI. INHERITED
        // leaves it out.
        map[Character.UnicodeScript.KHMER] = listOf(*arrayOf(
            FontTTF("SamsungKhmerUI-Regular.ttf"),
            FontTTF("NotoSansKhmer-VF.ttf"),
            FontTTF("NotoSansKhmerUI-Regular.ttf"),
            FontTTF("NotoSerifKhmer-Regular.ttf")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansKhojki-Regular.otf", map, Character.UnicodeScript.KHOJKI)
        map[Character.UnicodeScript.LAO] = listOf(*arrayOf(
            FontTTF("SECLao-Regular.ttf"),
            FontTTF("SECLaoUI-Regular.ttf"),
            FontTTF("NotoSansLao-Regular.ttf"),
            FontTTF("NotoSansLaoUI-Regular.ttf"),
            FontTTF("NotoSerifLao-Regular.ttf")
        ))
        // Thirteen .ttf files, all FontTTF, so no type argument is needed. The list has the seven
        // general files, the symbols subset, DroidSansMono and CutiveMono, then three more files
        // whose names do not refer to any script.
        map[Character.UnicodeScript.LATIN] = listOf(*arrayOf(
            FontTTF("RobotoStatic-Regular.ttf"),
            FontTTF("Roboto-Regular.ttf"),
            FontTTF("DroidSans.ttf"),
            FontTTF("OneUISans-VF.ttf"),
            FontTTF("RobotoFlex-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf"),
            FontTTF("SourceSansPro-Regular.ttf"),
            FontTTF("NotoSansSymbols-Regular-Subsetted.ttf"),
            FontTTF("DroidSansMono.ttf"),
            FontTTF("CutiveMono.ttf"),
            FontTTF("DancingScript-Regular.ttf"),
            FontTTF("ComingSoon.ttf"),
            FontTTF("CarroisGothicSC-Regular.ttf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansLepcha-Regular.ttf",map, Character.UnicodeScript.LEPCHA)
        ByteBufferInfoTask.putTtfFont("NotoSansLimbu-Regular.ttf",map, Character.UnicodeScript.LIMBU)
        ByteBufferInfoTask.putOtfFont("NotoSansLinearA-Regular.otf",map, Character.UnicodeScript.LINEAR_A)
        ByteBufferInfoTask.putTtfFont("NotoSansLinearB-Regular.ttf", map, Character.UnicodeScript.LINEAR_B)
        ByteBufferInfoTask.putTtfFont("NotoSansLisu-Regular.ttf", map, Character.UnicodeScript.LISU)
        ByteBufferInfoTask.putTtfFont("NotoSansLycian-Regular.ttf",map, Character.UnicodeScript.LYCIAN)
        ByteBufferInfoTask.putTtfFont("NotoSansLydian-Regular.ttf",map, Character.UnicodeScript.LYDIAN)
        // Noto files first and SEC .otf files last, as in DEVANAGARI and TAMIL. COMMON and
        // INHERITED put the SEC pair first in their Malayalam blocks.
        map[Character.UnicodeScript.MALAYALAM] = listOf(*arrayOf<IFont>(
            FontTTF("NotoSansMalayalam-VF.ttf"),
            FontTTF("NotoSansMalayalamUI-VF.ttf"),
            FontTTF("NotoSerifMalayalam-VF.ttf"),
            FontOTF("SECMalayalam-Regular.otf"),
            FontOTF("SECMalayalamUI-Regular.otf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansMandaic-Regular.ttf",map, Character.UnicodeScript.MANDAIC)
        ByteBufferInfoTask.putOtfFont("NotoSansManichaean-Regular.otf",map, Character.UnicodeScript.MANICHAEAN)
        ByteBufferInfoTask.putOtfFont("NotoSansMarchen-Regular.otf",map, Character.UnicodeScript.MARCHEN)
        ByteBufferInfoTask.putOtfFont("NotoSansMasaramGondi-Regular.otf",map, Character.UnicodeScript.MASARAM_GONDI)
        ByteBufferInfoTask.putTtfFont("NotoSansMedefaidrin-VF.ttf",map, Character.UnicodeScript.MEDEFAIDRIN)
        ByteBufferInfoTask.putTtfFont("NotoSansMeeteiMayek-Regular.ttf",map, Character.UnicodeScript.MEETEI_MAYEK)
        // Unicode splits Meroitic into two scripts, MEROITIC_CURSIVE and MEROITIC_HIEROGLYPHS.
        // Both are pointed at the same .otf file, so this call and the next pass the same file
        // name with different keys.
        ByteBufferInfoTask.putOtfFont("NotoSansMeroitic-Regular.otf",map, Character.UnicodeScript.MEROITIC_CURSIVE)
        ByteBufferInfoTask.putOtfFont("NotoSansMeroitic-Regular.otf",map, Character.UnicodeScript.MEROITIC_HIEROGLYPHS)
        ByteBufferInfoTask.putOtfFont("NotoSansMiao-Regular.otf",map, Character.UnicodeScript.MIAO)
        ByteBufferInfoTask.putTtfFont("NotoSansModi-Regular.ttf",map, Character.UnicodeScript.MODI)
        ByteBufferInfoTask.putTtfFont("NotoSansMongolian-Regular.ttf",map, Character.UnicodeScript.MONGOLIAN)
        ByteBufferInfoTask.putOtfFont("NotoSansMro-Regular.otf",map, Character.UnicodeScript.MRO)
        ByteBufferInfoTask.putOtfFont("NotoSansMultani-Regular.otf",map, Character.UnicodeScript.MULTANI)
        // All four Myanmar candidates are .otf files, so the array infers FontOTF and no <IFont>
        // is written. COMMON and INHERITED follow these four files with extra .ttf files that are
        // not listed here.
        map[Character.UnicodeScript.MYANMAR] = listOf(*arrayOf(
            FontOTF("NotoSansMyanmar-Regular.otf"),
            FontOTF("NotoSansMyanmarUI-Regular.otf"),
            FontOTF("SECMyanmarUI-Regular.otf"),
            FontOTF("NotoSerifMyanmar-Regular.otf")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansNabataean-Regular.otf",map, Character.UnicodeScript.NABATAEAN)
        // NEW_TAI_LUE comes before NEWA here, although plain character order of the constant names
        // would put NEWA first. The statement order, and with it the result's iteration order, is
        // therefore only roughly alphabetical.
        ByteBufferInfoTask.putTtfFont("NotoSansNewTaiLue-Regular.ttf", map, Character.UnicodeScript.NEW_TAI_LUE)
        ByteBufferInfoTask.putOtfFont("NotoSansNewa-Regular.otf",map, Character.UnicodeScript.NEWA)
        ByteBufferInfoTask.putTtfFont("NotoSansNKo-Regular.ttf",map, Character.UnicodeScript.NKO)
        // The enum field named on each line is resolved when that line runs. A script constant
        // that the runtime's Character.UnicodeScript lacks fails at that point, so names from
        // newer Unicode versions, such as this one, WANCHO and YEZIDI, need checking against the
        // lowest runtime the code targets.
        ByteBufferInfoTask.putTtfFont("NotoSerifNyiakengPuachueHmong-VF.ttf", map, Character.UnicodeScript.NYIAKENG_PUACHUE_HMONG)
        ByteBufferInfoTask.putTtfFont("NotoSansOgham-Regular.ttf",map, Character.UnicodeScript.OGHAM)
        ByteBufferInfoTask.putTtfFont("NotoSansOlChiki-Regular.ttf",map, Character.UnicodeScript.OL_CHIKI)
        ByteBufferInfoTask.putTtfFont("NotoSansOldItalic-Regular.ttf", map, Character.UnicodeScript.OLD_ITALIC)
        ByteBufferInfoTask.putOtfFont("NotoSansOldNorthArabian-Regular.otf",map, Character.UnicodeScript.OLD_NORTH_ARABIAN)
        ByteBufferInfoTask.putOtfFont("NotoSansOldPermic-Regular.otf",map, Character.UnicodeScript.OLD_PERMIC)
        ByteBufferInfoTask.putTtfFont("NotoSansOldPersian-Regular.ttf",map, Character.UnicodeScript.OLD_PERSIAN)
        ByteBufferInfoTask.putTtfFont("NotoSansOldSouthArabian-Regular.ttf", map, Character.UnicodeScript.OLD_SOUTH_ARABIAN)
        ByteBufferInfoTask.putTtfFont("NotoSansOldTurkic-Regular.ttf", map, Character.UnicodeScript.OLD_TURKIC)
        // Only two Sans files and no serif entry, unlike the other Indic-script lists in this
        // method.
        map[Character.UnicodeScript.ORIYA] = listOf(*arrayOf(
            FontTTF("NotoSansOriya-Regular.ttf"),
            FontTTF("NotoSansOriyaUI-Regular.ttf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansOsage-Regular.ttf",map, Character.UnicodeScript.OSAGE)
        ByteBufferInfoTask.putTtfFont("NotoSansOsmanya-Regular.ttf",map, Character.UnicodeScript.OSMANYA)
        ByteBufferInfoTask.putOtfFont("NotoSansPahawhHmong-Regular.otf",map, Character.UnicodeScript.PAHAWH_HMONG)
        ByteBufferInfoTask.putOtfFont("NotoSansPalmyrene-Regular.otf",map, Character.UnicodeScript.PALMYRENE)
        ByteBufferInfoTask.putOtfFont("NotoSansPauCinHau-Regular.otf",map, Character.UnicodeScript.PAU_CIN_HAU)
        ByteBufferInfoTask.putTtfFont("NotoSansPhagsPa-Regular.ttf",map, Character.UnicodeScript.PHAGS_PA)
        ByteBufferInfoTask.putTtfFont("NotoSansPhoenician-Regular.ttf",map, Character.UnicodeScript.PHOENICIAN)
        ByteBufferInfoTask.putTtfFont("NotoSansRejang-Regular.ttf", map, Character.UnicodeScript.REJANG)
        ByteBufferInfoTask.putTtfFont("NotoSansRunic-Regular.ttf",map, Character.UnicodeScript.RUNIC)
        ByteBufferInfoTask.putTtfFont("NotoSansSamaritan-Regular.ttf",map, Character.UnicodeScript.SAMARITAN)
        ByteBufferInfoTask.putTtfFont("NotoSansSaurashtra-Regular.ttf",map, Character.UnicodeScript.SAURASHTRA)
        ByteBufferInfoTask.putOtfFont("NotoSansSharada-Regular.otf",map, Character.UnicodeScript.SHARADA)
        ByteBufferInfoTask.putTtfFont("NotoSansShavian-Regular.ttf",map, Character.UnicodeScript.SHAVIAN)
        // Sans, Sans UI, then serif, the same order as in the Sinhala blocks of COMMON and
        // INHERITED.
        map[Character.UnicodeScript.SINHALA] = listOf(*arrayOf(
            FontTTF("NotoSansSinhala-VF.ttf"),
            FontTTF("NotoSansSinhalaUI-VF.ttf"),
            FontTTF("NotoSerifSinhala-VF.ttf")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansSoraSompeng-Regular.otf",map, Character.UnicodeScript.SORA_SOMPENG)
        ByteBufferInfoTask.putTtfFont("NotoSansSoyombo-VF.ttf", map, Character.UnicodeScript.SOYOMBO)
        ByteBufferInfoTask.putTtfFont("NotoSansSundanese-Regular.ttf", map, Character.UnicodeScript.SUNDANESE)
        ByteBufferInfoTask.putTtfFont("NotoSansSylotiNagri-Regular.ttf", map, Character.UnicodeScript.SYLOTI_NAGRI)
        // Three Syriac files in the order Eastern, Western, Estrangela. COMMON and INHERITED list
        // them as Eastern, Estrangela, Western.
        map[Character.UnicodeScript.SYRIAC] = listOf(*arrayOf(
            FontTTF("NotoSansSyriacEastern-Regular.ttf"),
            FontTTF("NotoSansSyriacWestern-Regular.ttf"),
            FontTTF("NotoSansSyriacEstrangela-Regular.ttf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansTagalog-Regular.ttf",map, Character.UnicodeScript.TAGALOG)
        ByteBufferInfoTask.putTtfFont("NotoSansTagbanwa-Regular.ttf",map, Character.UnicodeScript.TAGBANWA)
        ByteBufferInfoTask.putTtfFont("NotoSansTaiLe-Regular.ttf",map, Character.UnicodeScript.TAI_LE)
        ByteBufferInfoTask.putTtfFont("NotoSansTaiTham-Regular.ttf",map, Character.UnicodeScript.TAI_THAM)
        ByteBufferInfoTask.putTtfFont("NotoSansTaiViet-Regular.ttf", map, Character.UnicodeScript.TAI_VIET)
        ByteBufferInfoTask.putTtfFont("NotoSansTakri-VF.ttf",map, Character.UnicodeScript.TAKRI)
        // Noto files first, then the SEC .otf pair, with <IFont> for the mixed types. In COMMON
        // and INHERITED the SEC Tamil pair comes first.
        map[Character.UnicodeScript.TAMIL] = listOf(*arrayOf<IFont>(
            FontTTF("NotoSansTamil-VF.ttf"),
            FontTTF("NotoSansTamilUI-VF.ttf"),
            FontTTF("NotoSerifTamil-VF.ttf"),
            FontOTF("SECTamil-Regular.otf"),
            FontOTF("SECTamilUI-Regular.otf")
        ))

        // Unlike Tamil, the SEC Telugu files are .ttf, so they lead the list as FontTTF entries
        // and the array needs no type argument.
        map[Character.UnicodeScript.TELUGU] = listOf(*arrayOf(
            FontTTF("SECTelugu-Regular.ttf"),
            FontTTF("SECTeluguUI-Regular.ttf"),
            FontTTF("NotoSansTelugu-VF.ttf"),
            FontTTF("NotoSansTeluguUI-VF.ttf"),
            FontTTF("NotoSerifTelugu-VF.ttf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansThaana-Regular.ttf",map, Character.UnicodeScript.THAANA)
        // Sans, Sans UI and serif, in the same order as the Thai blocks of COMMON and INHERITED.
        map[Character.UnicodeScript.THAI] = listOf(*arrayOf(
            FontTTF("NotoSansThai-Regular.ttf"),
            FontTTF("NotoSansThaiUI-Regular.ttf"),
            FontTTF("NotoSerifThai-Regular.ttf")
        ))
        // The SEC serif file comes first here. COMMON and INHERITED carry the same two files with
        // the Noto serif file first.
        map[Character.UnicodeScript.TIBETAN] = listOf(*arrayOf(
            FontTTF("SECSerifTibetan-VF.ttf"),
            FontTTF("NotoSerifTibetan-VF.ttf")
        ))
        ByteBufferInfoTask.putOtfFont("NotoSansTifinagh-Regular.otf",map, Character.UnicodeScript.TIFINAGH)
        ByteBufferInfoTask.putTtfFont("NotoSansUgaritic-Regular.ttf",map, Character.UnicodeScript.UGARITIC)
        // UNKNOWN is what Character.UnicodeScript.of reports for unassigned code points. This list
        // shares only the first four general files with LATIN, then adds OneUISansKR-VF.ttf, and
        // it is the only list that names SECCJK-Regular-Extra.ttf, as a plain .ttf. SourceSansPro,
        // which follows NotoSerif in the other general lists, does not appear here.
        map[Character.UnicodeScript.UNKNOWN] = listOf(*arrayOf(
            FontTTF("RobotoStatic-Regular.ttf"),
            FontTTF("Roboto-Regular.ttf"),
            FontTTF("DroidSans.ttf"),
            FontTTF("OneUISans-VF.ttf"),
            FontTTF("OneUISansKR-VF.ttf"),
            FontTTF("RobotoFlex-Regular.ttf"),
            FontTTF("NotoSerif-Regular.ttf"),
            FontTTF("SECFallback.ttf"),
            FontTTF("SECCJK-Regular-Extra.ttf"),
            FontTTF("SamsungMyanmarZawgyiUI-Regular.ttf"),
            FontTTF("SamsungMyanmarShan-Regular.ttf"),
            FontTTF("CarroisGothicSC-Regular.ttf")
        ))
        ByteBufferInfoTask.putTtfFont("NotoSansVai-Regular.ttf",map, Character.UnicodeScript.VAI)
        ByteBufferInfoTask.putOtfFont("NotoSansWancho-Regular.otf",map, Character.UnicodeScript.WANCHO)
        ByteBufferInfoTask.putOtfFont("NotoSansWarangCiti-Regular.otf", map, Character.UnicodeScript.WARANG_CITI)
        ByteBufferInfoTask.putTtfFont("NotoSerifYezidi-VF.ttf", map, Character.UnicodeScript.YEZIDI)
        // YI's file also appears in COMMON but not in INHERITED.
        ByteBufferInfoTask.putTtfFont("NotoSansYi-Regular.ttf",map, Character.UnicodeScript.YI)
        // The map is returned without a copy, so the caller receives the same object the helpers
        // wrote into, typed as the read-only Map interface. No entries are added after this point.
        return map
    }
}
