package mam.reader.ilibrary.intro

import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher

/**
 * Attaches the intro's ScrollingPagerIndicator to its ViewPager2: dot count from the adapter,
 * current dot from the page callbacks. The library's ViewPager2 attacher does the work.
 */
class IntroViewPager2Attacher : ViewPager2Attacher()
