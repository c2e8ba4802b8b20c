/*
 * Rewrites the rich editor's diary HTML with plain string replacements and regular expressions
 * rather than by parsing it. A font key built from the font name goes into the style blocks that
 * applyFont adds and stripFontStyle removes, and updateLineHeightForFont swaps it between fonts.
 * The line-height percent read by getLineHeightPercent feeds applyFont and setAlignment. Methods
 * that edit the editor read its html, rewrite it, then clear it, assign the result and call
 * refresh, in that order. The object holds no state, so calls only interact through the HTML they
 * leave in the editor.
 */
package app.backup

import android.content.Context
import app.html.HtmlTags
import app.messages.MessageStrings
import app.util.BulletImages
import com.lannero.diary.fragment.Export.constants.ConstantStrings
import com.lannero.diary.util.ExtendedRichEditorText
import java.util.Locale

/**
 * Rewrites the diary HTML of the rich editor for fonts, line height,
 * alignment, bullets and text colours.
 */
object HtmlStyler {
    /**
     * Lower-cases with Locale.ROOT so the key does not change with the device language, and turns
     * spaces into underscores, so "My Font" becomes "my_font"; the key names both the font family
     * and the .ttf file under android_res/font.
     */
    fun toFontKey(font: app.diary.model.Font): String {
        return font.name.lowercase(Locale.ROOT).let { if (it.contains(" ")) it.replace(" ", "_") else it }
    }

    @JvmStatic
    fun stripFontStyle(font: app.diary.model.Font, html: String): String {
        val tempFont = toFontKey(font)
        val styleBlock = "<style>@font-face {font-family: '$tempFont';src: url('file:///android_res/font/$tempFont.ttf');}" +
                "body {font-family: '$tempFont';src: url('file:///android_res/font/$tempFont.ttf');}</style>"
        // Only an exact, character-for-character copy of this block is removed, together with the
        // empty head it leaves; any other spacing or font returns the HTML unchanged.
        return if (html.contains(styleBlock)) {
            html.replace(styleBlock, "").replace("<head></head>", "")
        } else {
            html
        }
    }

    fun getLineHeightPercent(context: Context, html: String?): Int {
        // The name packageName + "_preferences" is the file used by the default shared
        // preferences; its lastLineHeightPercent, or 100 when unset, is returned for null HTML or
        // when no percentage is found.
        val storedData = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val returningSettings = context.getSharedPreferences("preferencesForReturningUsers", Context.MODE_PRIVATE)
        return if (html == null) {
            storedData.getInt("lastLineHeightPercent", 100)
        } else {
            // Only the first match of each pattern is used, and a three-character value wins over
            // a two-character one; "line-height: 180%;" splits at ": " into "180%;", then at "%"
            // into 180. "150%" can never match the two-character pattern, because its percent sign
            // must follow two characters directly.
            val threeNumberMatcher = Regex("line-height: \\w{3}%;").find(html)
            val twoNumberMatcher = Regex("line-height: \\w{2}%;").find(html)
            if (threeNumberMatcher != null) {
                html.substring(threeNumberMatcher.range).split(": ")[1].split("%")[0].toInt()
            } else if (twoNumberMatcher != null) {
                html.substring(twoNumberMatcher.range).split(": ")[1].split("%")[0].toInt()
            } else {
                storedData.getInt("lastLineHeightPercent", 100)
            }
        }
    }

    fun updateLineHeightForFont(oldFont: app.diary.model.Font, newFont: app.diary.model.Font, richEditor: ExtendedRichEditorText) {
        val diaryContent = richEditor.html
        if (diaryContent == null) {
            return
        }
        // Directionality 1 and 2 are Character's right-to-left and right-to-left-Arabic classes,
        // taken from the first letter of the default locale's display name; the resulting dir
        // value must match the editor's divs for the replacements below to find them.
        val direction = if (Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 1
            || Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 2) "rtl" else "ltr"
        var updatedDiaryContent = diaryContent
        // FONTS[3] always gets a fixed 180% line height, added to every plain direction div when
        // switching to it.
        if (newFont == app.diary.model.Font.FONTS[3]) {
            updatedDiaryContent = updatedDiaryContent.replace(
                "<div dir=\"$direction\">",
                "<div dir=\"$direction\"; style=\"line-height: 180%;\">",
            )
        }
        // Leaving FONTS[3] removes both the form written above and the form where the stray
        // semicolon has become an empty ;="" attribute.
        if (oldFont == app.diary.model.Font.FONTS[3]) {
            updatedDiaryContent = updatedDiaryContent.replace(
                "<div dir=\"$direction\"; style=\"line-height: 180%;\">",
                "<div dir=\"$direction\">",
            ).replace(
                "<div dir=\"$direction\" ;=\"\" style=\"line-height: 180%;\">",
                "<div dir=\"$direction\">",
            )
        }
        // Every occurrence of the old key anywhere in the HTML is swapped, which points the style
        // block's font-family and url at the new font.
        updatedDiaryContent = updatedDiaryContent.replace(
            toFontKey(oldFont),
            toFontKey(newFont),
        )
        richEditor.html = ""
        richEditor.html = updatedDiaryContent
        richEditor.refresh()
    }

    /**
     * Returns "" for empty input; otherwise converts rgb colours to hex, then moves colours from
     * styled b, i and u tags into inner tags.
     */
    @JvmStatic

    fun convertRgbToHex(html: String): String {
        var html = html
        if (html.isNotEmpty()) {
            // Group 1 includes the trailing semicolon, so it is replaced too: "color: rgb(255, 0,
            // 16); background-color: rgb(0, 255, 0);" becomes "color: #ff0010 background-color:
            // #00ff00".
            val rgb = Regex("(rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\);)")
            // Four passes over the same unchanged string give lists that line up by index.
            val groupValues = rgb.findAll(html).map { it.groupValues[1] }.toList()
            val red = rgb.findAll(html).map { it.groupValues[2] }.toList()
            val green = rgb.findAll(html).map { it.groupValues[3] }.toList()
            val blue = rgb.findAll(html).map { it.groupValues[4] }.toList()
            for (i in groupValues.indices) {
                // %2s pads to width two with a leading space, which becomes a zero: 0 gives "00",
                // 16 gives "10", 255 gives "ff".
                val r = red[i].toInt().toString(16).run { String.format("%2s", this).replace(" ", "0") }
                val g = green[i].toInt().toString(16).run { String.format("%2s", this).replace(" ", "0") }
                val b = blue[i].toInt().toString(16).run { String.format("%2s", this).replace(" ", "0") }
                val rgbHex = "#${r.replace(" ", "0")}${g.replace(" ", "0")}${b.replace(" ", "0")}"
                html = html.replace(groupValues[i], rgbHex)
            }
            // Styled <b>, <i> and <u> tags get their colours moved into an inner <span> or <font> tag.
            val sbStyleTag = StringBuilder()
            val sbStyleContent = StringBuilder()
            val sbClosingTag = StringBuilder()
            var styledHtml = html
            var i = 0
            // Indexes walk the converted html while edits go to styledHtml, so replacements never
            // shift the scan. Only '<' followed by b, i or u and a space is collected: the tag
            // through '>', the content up to the next '<', then four characters as the closing
            // tag, such as "</b>".
            while (i < html.length) {
                if (html[i] == '<') {
                    if (html[i + 1] == 'b' || html[i + 1] == 'i' || html[i + 1] == 'u') {
                        if (html[i + 2] == ' ') {
                            while (html[i] != '>') {
                                sbStyleTag.append(html[i])
                                i++
                            }
                            sbStyleTag.append(">")
                            i++
                            while (html[i] != '<') {
                                sbStyleContent.append(html[i])
                                i++
                            }
                            val limit = i + 3
                            for (j in i..limit) {
                                sbClosingTag.append(html[j])
                            }
                            // The closing tag's last character; the i++ at the loop end steps past
                            // it.
                            i = limit
                        }
                    }
                    // For any other position the builders are empty, so this length check skips
                    // the rewrite.
                    val style = sbStyleTag.toString()
                    if (style.length > 3) {
                        if (style.contains("color")) {
                            // For example "<b"; its second character supplies the letter of the
                            // closing tag built later.
                            val styleTagBeginning = style.substring(0..1)
                            val bgColorPattern = Regex("color: #[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9]")
                            val colorPattern = Regex("background-color: #[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9]")
                            var bgColorMatchIsFound = false
                            var matchString = ""
                            // This pattern matches "background-color: #" plus six alphanumerics,
                            // and matchString becomes that whole text.
                            if (colorPattern.containsMatchIn(style)) {
                                bgColorMatchIsFound = true
                                colorPattern.find(style)!!.groupValues.forEach { matchText -> matchString = matchText }
                            }
                            var bgColor = ""
                            // This pattern also matches the tail of background-color, so excluded
                            // drops its first 11 characters, "background-", to skip that tail;
                            // bgColor keeps the last other match.
                            if (bgColorPattern.containsMatchIn(style)) {
                                bgColorPattern.findAll(style).forEach {
                                    // Skips the "color: ..." part found inside "background-color: ..."
                                    val excluded = if (bgColorMatchIsFound) matchString.substring(11, matchString.length) else ""
                                    it.groupValues.forEach { groupValue -> if (groupValue != excluded) bgColor = groupValue }
                                }
                            }
                            val fullTag = "$style$sbStyleContent$sbClosingTag"
                            // With both colours, the example above becomes "<b><span
                            // style=\"color: #ff0010; background-color: #00ff00\">hi</span>" plus
                            // a closing tag from HtmlTags.CLOSE_PREFIX and "b"; each identical
                            // fullTag in styledHtml is replaced.
                            if ((bgColor.isNotEmpty() || bgColor.isNotBlank())
                                && (matchString.isNotEmpty() || matchString.isNotBlank())) {
                                val newFullTag = styleTagBeginning
                                val newTag = newFullTag + ">" + "<span style=\""+ bgColor + "; " + matchString + "\">" + sbStyleContent.toString() + "</span>" + HtmlTags.CLOSE_PREFIX + newFullTag[1] + ">"
                                styledHtml = styledHtml.replace(fullTag, newTag)
                            } else if (matchString.isEmpty() && matchString.isBlank()) {
                                if (!style.contains("background-color")) {
                                    val newFullTag = styleTagBeginning
                                    var color = style
                                    if (style.contains("#")) {
                                        // With a text colour only, the value runs from the first
                                        // '#' to the next quote, so style="color: #ff0010" yields
                                        // ff0010 for a font tag.
                                        color = style.split("#")[1].split("\"")[0]
                                    }
                                    val newTag = newFullTag + ">" + "<font color=\"#" + color + "\"" + ">" + sbStyleContent.toString() + "</font>" + HtmlTags.CLOSE_PREFIX + newFullTag[1] + ">"
                                    styledHtml = styledHtml.replace(fullTag, newTag)
                                }
                            } else {
                                // With a background colour only, the span carries just
                                // matchString.
                                val newFullTag = styleTagBeginning
                                val newTag = newFullTag + ">" + "<span style=\""+ matchString + "\"" + ">" + sbStyleContent.toString() + "</span>" + HtmlTags.CLOSE_PREFIX + newFullTag[1] + ">"
                                styledHtml = styledHtml.replace(fullTag, newTag)
                            }
                        }
                    }
                }
                sbStyleTag.setLength(0)
                sbStyleContent.setLength(0)
                sbClosingTag.setLength(0)
                i++
            }
            // Repairs spans whose two declarations lack a semicolon: the 13 characters of <span
            // style=" plus "color: #" plus six hex digits end at index 27, a space that is
            // replaced by "; ".
            var colorBgMatches = Regex("<span style=\"color: #[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9] background-color: #[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9]\">")
            if (colorBgMatches.containsMatchIn(styledHtml)) {
                colorBgMatches.findAll(styledHtml).forEach {
                    it.groupValues.forEach {
                        val beginning = it.substring(0, 27)
                        val end = it.substring(28, it.length)
                        val correctted = "$beginning; $end"
                        styledHtml = styledHtml.replace(it, correctted)
                    }
                }
            }
            // Same repair with the background first: 13 plus the 19 characters of
            // "background-color: #" plus six digits put the space at index 38.
            var bgColorMatches = Regex("<span style=\"background-color: #[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9] color: #[a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9][a-zA-Z0-9]\">")
            if (bgColorMatches.containsMatchIn(styledHtml)) {
                bgColorMatches.findAll(styledHtml).forEach {
                    it.groupValues.forEach {
                        val beginning = it.substring(0, 38)
                        val end = it.substring(39, it.length)
                        val correctted = "$beginning; $end"
                        styledHtml = styledHtml.replace(it, correctted)
                    }
                }
            }
            return styledHtml
        }
        return ""
    }

    fun setBulletStyle(bullet: String, diaryContent: ExtendedRichEditorText) {
        // "numbers" and "normal_bullet" leave the HTML untouched; any other name replaces every
        // "<ul>" with a tag built from URL_PREFIX, the name and ".png)\">".
        if (bullet != "numbers" && bullet != "normal_bullet") {
            val content = diaryContent.html
            val linkText = BulletImages.URL_PREFIX + bullet + ".png)\">"
            diaryContent.html = content.replace("<ul>", linkText)
        }
    }

    fun applyFont(font: app.diary.model.Font, diaryContent: ExtendedRichEditorText, diaryHtml: String) {
        val direction = if (Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 1
            || Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 2) "rtl" else "ltr"
        val context = diaryContent.context
        // Read from diaryHtml, so fonts other than FONTS[3] keep the percentage already in the
        // content.
        val currentLineHeight = getLineHeightPercent(context, diaryHtml)
        val tempFont = toFontKey(font)
        val lineHeightStyle = if (font == app.diary.model.Font.FONTS[3])
            "<div dir=\"$direction\"; style=\"line-height: 180%;\">"
        else "<div dir=\"$direction\"; style=\"line-height: $currentLineHeight%;\">"
        val styleBlock = ConstantStrings.htmlHeadStart + tempFont +
                "';src: url('file:///android_res/font/$tempFont.ttf');}" +
                "body {font-family: '$tempFont';src: url('file:///android_res/font/$tempFont.ttf');}" +
                "</style></head>"
        // For "Hi", ltr, key "my_font" and 100%, the result is styleBlock, then "<body>", then
        // <div dir="ltr"; style="line-height: 100%;">, then Hi, then </div></body>. When the block
        // is already present, only "<body>" and possibly the div are prepended, with no closing
        // tags.
        diaryContent.html =
            ((if (diaryHtml.contains(styleBlock))
                "" else styleBlock) + "<body>") +
                (if (diaryHtml.startsWith(lineHeightStyle))
                    "" else lineHeightStyle) +
                diaryHtml + (if (diaryHtml.contains(styleBlock))
                "" else "</div></body>")
    }

    fun setLineHeightAndAlignment(richEditor: ExtendedRichEditorText, oldLineHeight:Int, newLineHeight: Int, alignmentType: Int){
        // 1 is centre, 2 right, anything else left; declarations only change where their
        // text-align equals this value.
        val alignment = when (alignmentType) {
            1 -> "center"
            2 -> "right"
            else-> {
                "left"
            }
        }

        val diaryText = richEditor.html
        if (diaryText == null) {
            return
        }
        val direction = if (Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 1
            || Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 2) "rtl" else "ltr"
        val styleLineHeightWithoutAlignTag = "<div style=\"line-height: $newLineHeight%;\">"
        val styleCurrentLineHeight1st=  "<div dir=\"$direction\">"
        val styleCurrentLineHeight2nd = "<div dir=\"$direction\" style=\"line-height: $newLineHeight%;\">"
        val styleCurrentLineHeight3rd = "\"line-height: $oldLineHeight%;\""
        val styleInvertedCurrentLineHeightAlignment = "text-align: $alignment; line-height: $oldLineHeight%;"
        val styleCurrentLineHeight4Th = "line-height: $oldLineHeight%; text-align: $alignment;"
        val styleNewLineHeight = "text-align: $alignment; line-height: $newLineHeight%;"
        val fakeTagProblem = ";=\"\""
        // Order matters: bare and direction-only divs get the new height first, then a lone old
        // height in quotes, then both orders of align plus height become align first with the new
        // height, e.g. old 100, new 150, centre. The empty ;="" attribute is stripped last.
        var updatedDiaryText = diaryText.replace("<div>", styleLineHeightWithoutAlignTag)
            .replace(styleCurrentLineHeight1st, styleCurrentLineHeight2nd)
            .replace(styleCurrentLineHeight3rd,"\"line-height: $newLineHeight%;\"")
            .replace(styleInvertedCurrentLineHeightAlignment, styleNewLineHeight)
            .replace(styleCurrentLineHeight4Th, styleNewLineHeight)
            .replace(fakeTagProblem,"")
        richEditor.html = ""
        richEditor.html = updatedDiaryText
        richEditor.refresh()
    }

    fun setAlignment(richEditor: ExtendedRichEditorText, alignment1: Int){
        val textAlignStyle = when (alignment1) {
            1 -> "center"
            2 -> "right"
            else-> {
                "left"
            }
        }
        val diaryContent = richEditor.html
        if (diaryContent == null) {
            return
        }
        val direction = if (Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 1
                || Character.getDirectionality(Locale.getDefault().displayName[0]).toInt() == 2) "rtl" else "ltr"
        val genericTag = "<div>"
        val fakeTagProblem = ";=\"\""
        val directionTagPartial ="<div dir=\"$direction\">"
        // The alignment each choice replaces: left replaces right, centre replaces left and right
        // replaces centre, so only the previous step in that cycle is rewritten.
        val alignmentAdded = when (alignment1) {
            0 -> "right"
            1 -> "left"
            2 -> "center"
            else -> "right"
        }
        val context = richEditor.context
        val currentLineHeight = getLineHeightPercent(context, diaryContent)
        val currentLineHeightHappeningFirst = "style=\"line-height: $currentLineHeight%;"
        // MessageStrings.lineHeightStyle supplies the text between the alignment and the
        // percentage.
        val newLineHeightAdded = "style=\"text-align: $textAlignStyle${MessageStrings.lineHeightStyle}$currentLineHeight%;"
        val existingAlignment = "text-align: $alignmentAdded;"
        val currentLineHeightHappeningSecond="line-height: $currentLineHeight%; text-align: $alignmentAdded;"
        // Bare and direction-only divs get the new alignment, a leading line height gains it in
        // front, and the empty ;="" attribute is removed last.
        var correctedDiaryContent = diaryContent.replace(genericTag, "<div style=\"text-align: $textAlignStyle;\">")
            .replace(
                directionTagPartial,
                "<div dir=\"$direction\" style=\"text-align: $textAlignStyle;\">"
            )
            .replace(currentLineHeightHappeningFirst,newLineHeightAdded)
            .replace(existingAlignment,"text-align: $textAlignStyle;")
            .replace(currentLineHeightHappeningSecond,"line-height: $currentLineHeight%;" +
                    " text-align: $textAlignStyle;")
            .replace(fakeTagProblem, "")

        richEditor.html = ""
        richEditor.html = correctedDiaryContent
        richEditor.refresh()
    }
}
