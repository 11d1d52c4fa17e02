-- Seed of wedding 1 ("Asha & Rohan", login_id 1) for the server stand-in. Columns in schema.sql order.
-- @M@ = the stand-in's media URL prefix; a media name of six hex digits is a placeholder PNG of that colour.
-- Guests (phone, e-mail): Priya 9876500001 (also in wedding 2), Arjun 9876500002, Neha 9876500003, Vikram 9876500004.
INSERT INTO weddings VALUES (1, 'Asha & Rohan', '@M@f8bbd0.png', 1);
INSERT INTO menus VALUES
 (1, 'nav_leaderboard', '@M@e57373.png', 'Home', 1, 1),
 (2, 'nav_event_timeline', '@M@ba68c8.png', 'Event Timeline', 1, 2),
 (3, 'nav_membersdirectory', '@M@7986cb.png', 'Guests', 1, 3),
 (4, 'nav_bride_family', '@M@4fc3f7.png', 'Bride & Groom Family', 1, 4),
 (5, 'nav_itinerary', '@M@4db6ac.png', 'Itinerary', 1, 5),
 (6, 'nav_gallery', '@M@aed581.png', 'Gallery', 1, 6),
 (7, 'nav_local_attraction', '@M@fff176.png', 'Local Attractions', 1, 7),
 (8, 'nav_wishlist', '@M@ffb74d.png', 'Wishlist', 1, 8),
 (9, 'nav_concierge', '@M@a1887f.png', 'Help Desk', 1, 9),
 (10, 'abt_encasa', '@M@90a4ae.png', 'About Us', 1, 10),
 (11, 'nav_tac', '@M@b0bec5.png', 'Terms & Conditions', 1, 11),
 (12, 'switch_act', '@M@f06292.png', 'Switch Wedding', 1, 12),
 (13, 'nav_call', '@M@81c784.png', 'Call Us', 1, 13),
 (14, 'nav_poweredby', '@M@64b5f6.png', 'Powered By', 1, 14),
 (16, 'nav_speakers', '@M@ff8a65.png', 'Speakers', 1, 15),
 (17, 'nav_sponsors', '@M@4dd0e1.png', 'Sponsors', 1, 16),
 (18, 'nav_exhibitors', '@M@9575cd.png', 'Exhibitors', 1, 17),
 (19, 'nav_offers', '@M@f8bbd0.png', 'Offers', 1, 18),
 (20, 'nav_alerts', '@M@ffd54f.png', 'Alerts', 1, 19),
 (21, 'nav_faq', '@M@aed581.png', 'FAQ', 1, 20),
 (22, 'nav_food_menu', '@M@ffab91.png', 'Food Menu', 1, 21),
 (15, 'nav_logout', '@M@e0e0e0.png', 'Logout', 1, 22),
 (23, 'nav_choose_hotel', '@M@80cbc4.png', 'My Hotel & Tickets', 1, 23);
INSERT INTO my_profile VALUES
 ('priya@guest.example', 'Priya', 'Sharma', '@M@f48fb1.png', '9876500001', '1', 'Bride side', 'Sharma Textiles', 'Delhi'),
 ('arjun@guest.example', 'Arjun', 'Mehta', '@M@90caf9.png', '9876500002', '1', 'Groom side', 'Mehta & Sons', 'Mumbai'),
 ('neha@guest.example', 'Neha', 'Kapoor', '@M@ce93d8.png', '9876500003', '0', 'Bride side', 'Kapoor Design', 'Jaipur'),
 ('vikram@guest.example', 'Vikram', 'Rao', '@M@80cbc4.png', '9876500004', '1', 'Groom side', 'Rao Logistics', 'Pune');
INSERT INTO user_details VALUES
 (1, 'priya@guest.example', 'Priya Sharma', '@M@f48fb1.png', '9876500001', 'eo', 'Delhi', 'With Spouse', 'device-1'),
 (2, 'arjun@guest.example', 'Arjun Mehta', '@M@90caf9.png', '9876500002', 'eo', 'Mumbai', '', 'device-2'),
 (3, 'neha@guest.example', 'Neha Kapoor', '@M@ce93d8.png', '9876500003', 'eo', 'Jaipur', '', 'device-3'),
 (4, 'vikram@guest.example', 'Vikram Rao', '@M@80cbc4.png', '9876500004', 'eo', 'Pune', '', NULL);
INSERT INTO shadi_guest_members VALUES
 (1, 'Priya', 'Sharma', 'priya@guest.example', '9876500001', '@M@f48fb1.png', 'Sharma Textiles', 'Delhi', '204', '2', 'Neha Kapoor', '12/26/26', '10:30', 'AI 101', '', '', '', '', '1'),
 (2, 'Arjun', 'Mehta', 'arjun@guest.example', '9876500002', '@M@90caf9.png', 'Mehta & Sons', 'Mumbai', '310', '3', 'Vikram Rao', '12/26/26', '12:15', '6E 203', '', '', '', '', '1'),
 (3, 'Neha', 'Kapoor', 'neha@guest.example', '9876500003', '@M@ce93d8.png', 'Kapoor Design', 'Jaipur', '204', '2', 'Priya Sharma', '12/26/26', '09:00', 'By road', '', '', '', '', '1'),
 (4, 'Vikram', 'Rao', 'vikram@guest.example', '9876500004', '@M@80cbc4.png', 'Rao Logistics', 'Pune', '310', '3', 'Arjun Mehta', '12/27/26', '08:45', 'UK 655', '', '', '', '', '1');
INSERT INTO shadi_post_status VALUES
 (1, 'arjun@guest.example', 'eo', 'Landed in Udaipur! Who else is here?', '', '0', '', '2', '1', 0, '0', '12/15/26 11:05', 1, 0, NULL, NULL),
 (2, 'neha@guest.example', 'eo', 'Mehendi designs for tonight', '@M@ffab91.png', '0', '', '1', '2', 0, '0', '12/16/26 15:40', 1, 0, NULL, NULL),
 (3, 'priya@guest.example', 'eo', 'Can''t wait for the sangeet!', '', '0', '', '0', '0', 0, '0', '12/17/26 18:20', 1, 0, NULL, NULL);
INSERT INTO post_tags VALUES
 (1, 1, 'priya@guest.example', 'text', NULL, NULL, NULL, NULL, NULL, NULL, 0),
 (2, 2, '9876500001', 'image', '120.0', '80.0', '400', '400', 'Priya Sharma', 'android', 0);
INSERT INTO shadi_post_likes VALUES
 (1, 1, 'priya@guest.example', 'eo', '12/15/26 11:20', 1),
 (2, 1, 'neha@guest.example', 'eo', '12/15/26 12:00', 1),
 (3, 2, 'arjun@guest.example', 'eo', '12/16/26 16:05', 1);
INSERT INTO shadi_post_comments VALUES
 (1, 1, 'priya@guest.example', 'eo', 'Welcome! See you at the lunch.', '12/15/26 11:30', 1, 0, '0', NULL, NULL),
 (2, 2, 'priya@guest.example', 'eo', 'Beautiful!', '12/16/26 16:00', 1, 0, '0', NULL, NULL),
 (3, 2, 'vikram@guest.example', 'eo', 'Save some henna for me', '12/16/26 16:10', 1, 0, '0', NULL, NULL);
INSERT INTO my_notifications VALUES
 (1, 'notification', '2', 'neha@guest.example', 'Neha Kapoor shared a post', 'New post', 'Mehendi designs for tonight', '2', '12/16/26 15:41'),
 (2, 'notification', '7', '', 'Sangeet starts at 19:00', 'Event update', 'The sangeet starts at 19:00 in the Durbar Hall.', '2', '12/17/26 09:00'),
 (3, 'alert', '0', '', 'Shuttle times', 'Shuttle', 'Shuttles to the venue leave every 30 minutes from the lobby.', '', '12/17/26 10:00'),
 (4, 'notification', '1', 'arjun@guest.example', 'sent you a message', 'Message', 'Hi Priya, are you on the 10:30 flight?', '', '12/14/26 09:00'),
 (5, 'notification', '3', 'planner@wedding.example', 'answered your question', 'Expert', 'Something yellow and comfortable!', '1', '12/15/26 12:30'),
 (6, 'notification', '4', 'concierge', 'replied to your request', 'Help Desk', 'Sent to your room. Anything else?', '1', '12/15/26 21:10'),
 (7, 'notification', '6', '', 'New offer: 10% off lake tours', 'Offer', 'Show your guest badge at the travel desk.', '1', '12/17/26 11:00');
INSERT INTO my_messages VALUES
 (1, 'arjun@guest.example', 'priya@guest.example', 'Hi Priya, are you on the 10:30 flight?', 0, 1, '12/14/26 09:00', NULL, NULL, NULL),
 (2, 'priya@guest.example', 'arjun@guest.example', 'Yes! See you at the airport.', 0, 1, '12/14/26 09:05', NULL, NULL, NULL),
 (3, 'neha@guest.example', 'priya@guest.example', 'Shall we get ready together?', 0, 0, '12/16/26 17:00', NULL, NULL, NULL);
INSERT INTO concierge_queries VALUES
 (1, 'priya@guest.example', 'concierge', 'eo', 'Can I get an extra pillow in room 204?', 'closed', '12/15/26 21:00'),
 (2, 'arjun@guest.example', 'concierge', 'eo', 'Is there a shuttle from the airport?', 'open', '12/16/26 08:00');
INSERT INTO concierge_query_chats VALUES
 (1, 1, 'concierge', 'priya@guest.example', 'eo', 'Sent to your room. Anything else?', '12/15/26 21:10', NULL, NULL),
 (2, 2, 'concierge', 'arjun@guest.example', 'eo', 'Yes, every hour from 08:00.', '12/16/26 08:15', NULL, NULL);
INSERT INTO tie_experts VALUES (1, 'planner@wedding.example', 'Kavya (wedding planner)', '@M@bcaaa4.png', 1, 1, 1);
INSERT INTO shadi_category VALUES (1, 'Planning');
INSERT INTO expert_queries VALUES
 (1, 'priya@guest.example', 'planner@wedding.example', 'eo', 'What should I wear for the haldi?', 'open', '12/15/26 12:00'),
 (2, 'priya@guest.example', 'Mother', 'eo', 'Can you help me choose a saree?', 'closed', '12/16/26 10:00');
INSERT INTO expert_query_chats VALUES
 (1, 1, 'priya@guest.example', 'planner@wedding.example', 'eo', 'What should I wear for the haldi?', '12/15/26 12:00', NULL, NULL),
 (2, 1, 'planner@wedding.example', 'priya@guest.example', 'eo', 'Something yellow and comfortable!', '12/15/26 12:30', NULL, NULL);
INSERT INTO shadi_all_events VALUES
 (1, 'Welcome Lunch', '<p>Meet both families over lunch by the lake.</p>', 'Lake Palace Lawn', 'https://maps.example/lake-lawn', '@M@ffe082.png', '12/27/26', '12/27/26 12:00', '12/27/26 14:00', 'Smart casual', '<p>Dal baati churma, salads, kulfi</p>', 1),
 (2, 'Sangeet', '<p>An evening of music and dance.</p>', 'Durbar Hall', 'https://maps.example/durbar-hall', '@M@b39ddb.png', '12/27/26', '12/27/26 19:00', '12/27/26 23:00', 'Indo-western', '<p>Live counters and mocktails</p>', 1),
 (3, 'Wedding Ceremony', '<p>Pheras at sunset.</p>', 'Lakeside Mandap', 'https://maps.example/mandap', '@M@ef9a9a.png', '12/28/26', '12/28/26 17:00', '12/28/26 21:00', 'Traditional', '<p>Royal Rajasthani thali</p>', 1);
INSERT INTO event_schedules VALUES (1, '12/27/26', 1), (2, '12/28/26', 1);
INSERT INTO user_rsvp VALUES (1, 2, 'priya@guest.example', '1', '2', '0');
INSERT INTO shadi_cms_pages VALUES
 (1, 'about_us', '@M@f8bbd0.png', '<h3>Asha &amp; Rohan</h3><p>Asha and Rohan met at university in Jaipur and are getting married at the Lake Palace, Udaipur.</p>'),
 (2, 'dress-code', '', '<p><b>Welcome lunch:</b> smart casual</p><p><b>Sangeet:</b> Indo-western</p><p><b>Wedding:</b> traditional</p>'),
 (3, 'terms', '', '<p>Photos you post are shared with the other guests of this wedding.</p>');
INSERT INTO speakers VALUES
 (1, 'Pandit Raghav Joshi', 'Udaipur Temple Trust', 'Officiant', '@M@d7ccc8.png', 'Explains the rituals of the ceremony.', 1, 1),
 (2, 'DJ Nikhil', 'Beats Co', 'DJ', '@M@c5cae9.png', 'Plays the sangeet.', 1, 2);
INSERT INTO speaker_events VALUES (1, 1, 3), (2, 2, 2);
INSERT INTO speaker_queries VALUES (1, 'arjun@guest.example', '1', 'How long do the pheras take?', 'open', '12/16/26 10:00', 'eo');
INSERT INTO itinerary_details VALUES
 (1, 'priya@guest.example', 'eo', 'With Spouse', '0', 'text', 'Lake Palace', '204', 'Deluxe', 'AI 101', '12/26/26', '10:30 AM', 'AI 102', '12/29/26', '6:00 PM', '12/26/26 12:00', '12/29/26 11:00', 'Ramesh', '9812300001', '11:00 AM', 'RJ27 AB 1234', NULL, NULL, NULL, '12/10/26 10:00'),
 (2, 'arjun@guest.example', 'eo', '', '0', 'text', 'Lake Palace', '310', 'Suite', '6E 203', '12/26/26', '12:15 PM', '6E 204', '12/29/26', '8:00 PM', '12/26/26 13:00', '12/29/26 11:00', 'Suresh', '9812300002', '1:00 PM', 'RJ27 CD 5678', NULL, NULL, NULL, '12/10/26 10:00'),
 (3, 'neha@guest.example', 'eo', '', '0', 'text', 'Lake Palace', '204', 'Deluxe', '', '12/26/26', '9:00 AM', '', '12/29/26', '5:00 PM', '12/26/26 12:00', '12/29/26 11:00', 'Ramesh', '9812300001', '8:00 AM', 'RJ27 AB 1234', NULL, NULL, NULL, '12/10/26 10:00'),
 (4, 'vikram@guest.example', 'eo', '', '0', 'none', 'City Palace Inn', '310', 'Suite', 'UK 655', '12/27/26', '8:45 AM', 'UK 656', '12/29/26', '9:00 PM', '12/27/26 10:00', '12/29/26 11:00', '', '', '', '', NULL, NULL, NULL, '12/10/26 10:00');
INSERT INTO tie_hotels VALUES (1, 'Lake Palace'), (2, 'City Palace Inn'), (3, 'Other');
INSERT INTO albums VALUES (1, 'Haldi', 1), (2, 'The venue', 1);
INSERT INTO shadi_gallery VALUES
 (1, 1, 'Haldi morning', '@M@fff59d.png', '0', NULL, 1),
 (2, 1, 'Yellow everywhere', '@M@ffee58.png', '0', NULL, 1),
 (3, 2, 'The lawn', '@M@a5d6a7.png', '0', NULL, 1),
 (4, 2, 'The mandap', '@M@ffcc80.png', '0', NULL, 1),
 (5, 2, 'First dance', '@M@ffab40.mp4', '1', '@M@ffab40.png', 1);
INSERT INTO shadi_family VALUES
 (1, 'Asha Verma', '@M@f8bbd0.png', '9876511001', 'Bride', 'Bride', '101', '1', '', '12/25/26 18:00', 1),
 (2, 'Sunita Verma', '@M@f48fb1.png', '9876511002', 'Mother', 'Bride', '102', '1', 'Rakesh Verma', '12/25/26 18:00', 1),
 (3, 'Rohan Kapoor', '@M@90caf9.png', '9876511003', 'Groom', 'Groom', '201', '2', '', '12/25/26 20:00', 1),
 (4, 'Anil Kapoor', '@M@64b5f6.png', '9876511004', 'Father', 'Groom', '202', '2', 'Meenal Kapoor', '12/25/26 20:00', 1);
INSERT INTO shadi_attraction VALUES
 (1, 'City Palace', 'City Palace Rd, Udaipur', 'Palace complex with museums and lake views.', '02940000001', '@M@bcaaa4.png', 'https://maps.example/city-palace', 1),
 (2, 'Lake Pichola', 'Lal Ghat, Udaipur', 'Boat rides at sunset.', '02940000002', '@M@81d4fa.png', 'https://maps.example/lake-pichola', 1),
 (3, 'Lal Ghat Museum', 'Lal Ghat, Udaipur', 'Closed for renovation.', '02940000003', '@M@bcaaa4.png', 'https://maps.example/museum', 0);
INSERT INTO sponsors VALUES
 (1, 'Ravi Jain', 'Jain Jewellers', 'Owner', '@M@ffd54f.png', 'https://jewellers.example', 'Jewellery partner of the wedding.', 1, 0),
 (2, 'Meena Shah', 'Shah Travels', 'Manager', '@M@80deea.png', 'https://travels.example', 'Travel partner of the wedding.', 1, 1),
 (3, 'Rakesh Gupta', 'Gupta Caterers', 'Owner', '@M@bcaaa4.png', 'https://caterers.example', 'Former catering partner.', 0, 0);
INSERT INTO tie_all_offers VALUES (1, 2, 'Shah Travels', '10% off lake tours', 'Show your guest badge at the travel desk.', '@M@80deea.png', 1);
INSERT INTO exhibitors VALUES (1, 'Henna Art Studio', 'https://henna.example', '@M@a1887f.png', 'Mehendi artists at the haldi.', 1, 1);
INSERT INTO tie_all_alerts VALUES (1, 'Shuttle', 'Shuttles to the venue leave every 30 minutes from the lobby.', '12/17/26 10:00');
INSERT INTO shadi_all_faq VALUES
 (1, 'Where is the wedding?', 'At the Lake Palace, Udaipur.', 1),
 (2, 'Is there a dress code?', 'Yes: see Dress Code in the Event Timeline.', 1);
INSERT INTO tie_offsites VALUES (1, 'Boat ride', 'Sunset boat ride', 'A one-hour boat ride on Lake Pichola.', '@M@81d4fa.png', '12/28/26', '10:00', 1);
INSERT INTO tie_offsite_bookings VALUES (1, 1, 'arjun@guest.example', 'No');
INSERT INTO tie_food_menu VALUES
 (1, 'lunch', '07/08/18', '12:00', '14:00', 'Dal baati churma', 'Laal maas', 1),
 (2, 'dinner', '07/08/18', '20:00', '23:00', 'Paneer tikka', 'Chicken tikka', 1),
 (3, 'lunch', '07/09/18', '12:00', '14:00', 'Gatte ki sabzi', 'Mutton biryani', 1),
 (4, 'dinner', '07/09/18', '20:00', '23:00', 'Malai kofta', 'Butter chicken', 1),
 (5, 'lunch', '07/10/18', '12:00', '14:00', 'Kadhi pakora', 'Fish curry', 1),
 (6, 'dinner', '07/10/18', '20:00', '23:00', 'Royal thali', 'Safed maas', 1);
INSERT INTO shadi_wishlist VALUES
 (1, '@M@ce93d8.png', 'https://gifts.example/tea-set', '0', '', 1),
 (2, '@M@b39ddb.png', 'https://gifts.example/lamp', '1', 'arjun@guest.example', 1),
 (3, '@M@9fa8da.png', 'https://gifts.example/frame', '0', '', 1);
